package in.talvoto.soulmate.model;

import java.util.List;

/**
 * Holds one page of success stories along with that page's paging details; both stay null until
 * set.
 */
public class SuccessStoryListBean extends BaseBean{
	private PaginationBean pagination;
	private List<SuccessStoryBean> successStories;

	public List<SuccessStoryBean> getSuccessStories() {
		return successStories;
	}

	public void setSuccessStories(List<SuccessStoryBean> successStories) {
		this.successStories = successStories;
	}

	public PaginationBean getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBean pagination) {
		this.pagination = pagination;
	}
}
