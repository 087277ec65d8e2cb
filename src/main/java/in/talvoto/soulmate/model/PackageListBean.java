package in.talvoto.soulmate.model;

import java.util.List;

/**
 * The membership packages, in the order the server sent them; null until set.
 */
public class PackageListBean extends BaseBean {

	private List<PackageBean> packages;

	public List<PackageBean> getPackages() {
		return packages;
	}

	public void setPackages(List<PackageBean> packages) {
		this.packages = packages;
	}
}
