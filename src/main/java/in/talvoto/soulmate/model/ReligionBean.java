package in.talvoto.soulmate.model;

import java.util.List;

/**
 * A religion of the basic data. castes holds the religion's castes once they have been looked up
 * (see BasicDataBean.updateCastes) and stays null until then.
 */
public class ReligionBean extends BaseBean {

	private String id;
	private String name;
	private List<CasteBean> castes;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CasteBean> getCastes() {
		return castes;
	}

	public void setCastes(List<CasteBean> castes) {
		this.castes = castes;
	}
}
