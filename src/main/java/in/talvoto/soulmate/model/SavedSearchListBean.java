/*
 * Holds one page of saved searches, each a SearchPreferenceBean, along with that page's paging
 * details.
 */
package in.talvoto.soulmate.model;

import java.util.List;

public class SavedSearchListBean extends BaseBean {

	private PaginationBean pagination;
	/**
	 * Stored and returned as the same list reference; it is null until set.
	 */
	private List<SearchPreferenceBean> savedSearches;

	public PaginationBean getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBean pagination) {
		this.pagination = pagination;
	}

	public List<SearchPreferenceBean> getSavedSearches() {
		return savedSearches;
	}

	public void setSavedSearches(List<SearchPreferenceBean> savedSearches) {
		this.savedSearches = savedSearches;
	}
}
