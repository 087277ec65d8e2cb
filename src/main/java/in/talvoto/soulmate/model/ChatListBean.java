package in.talvoto.soulmate.model;

import java.util.List;

/**
 * A page of chat messages with its pagination; both stay null until set.
 */
public class ChatListBean extends BaseBean {

	private PaginationBean pagination;
	private List<ChatBean> chatList;

	public PaginationBean getPagination() {
		return pagination;
	}

	public void setPagination(PaginationBean pagination) {
		this.pagination = pagination;
	}

	public List<ChatBean> getChatList() {
		return chatList;
	}

	public void setChatList(List<ChatBean> chatList) {
		this.chatList = chatList;
	}
}
