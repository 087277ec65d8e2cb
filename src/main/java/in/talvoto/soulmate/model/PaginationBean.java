/*
 * Holds paging counts exactly as set; nothing here computes one count from another.
 */
package in.talvoto.soulmate.model;

/**
 * Paging state of a list response. Every count is 0 until set.
 */
public class PaginationBean extends BaseBean {

	private int currentPage;
	/**
	 * Not derived from total and perPage: with perPage 20 and total 45 a caller would expect 3,
	 * but the value is whatever was set.
	 */
	private int totalPages;
	private int perPage;
	/**
	 * total and totalCount are separate fields with no relation enforced here.
	 */
	private int total;
	private int totalCount;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public int getPerPage() {
		return perPage;
	}

	public void setPerPage(int perPage) {
		this.perPage = perPage;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
