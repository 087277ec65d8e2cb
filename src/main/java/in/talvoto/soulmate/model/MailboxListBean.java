/*
 * Holds one page of mailbox entries along with a count and the paging details for that page.
 */
package in.talvoto.soulmate.model;

import java.util.List;

public class MailboxListBean extends BaseBean {

	/**
	 * The count is stored on its own and is never checked against the list size, so it reads 0
	 * until set.
	 */
	private int count;

	/**
	 * The pagination and the profile list both stay null until their setters run.
	 */
	private PaginationBean pagination;
	private List<MailboxProfileBean> mailboxProfileList;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List<MailboxProfileBean> getMailboxProfileList() {
		return mailboxProfileList;
	}

	public void setMailboxProfileList(List<MailboxProfileBean> mailboxProfileList) {
		this.mailboxProfileList = mailboxProfileList;
	}

	public PaginationBean getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBean pagination) {
		this.pagination = pagination;
	}
}
