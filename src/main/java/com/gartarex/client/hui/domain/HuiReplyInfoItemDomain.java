/*
 * Holds one reply to a comment as strings. A reply is filled field by field through the
 * no-argument constructor and setters, or built at once with the five-value constructor.
 */
package com.gartarex.client.hui.domain;

/**
 * One reply to a comment (GetReplyInfoList). The five-value constructor makes a reply added
 * locally, without a reload.
 */
public class HuiReplyInfoItemDomain {

	private String UserID;
	private String UserName;
	private String UserPortrait;
	private String Content;
	private String CreateTime;
	/**
	 * The five-value constructor never sets TotalCount, so a reply built that way returns null
	 * from getTotalCount.
	 */
	private String TotalCount;

	public HuiReplyInfoItemDomain() {
		super();
	}

	public HuiReplyInfoItemDomain(String userID, String userName, String userPortrait,
			String content, String createTime) {
		super();
		// The constructor assigns the fields directly rather than calling the setters.
		UserID = userID;
		UserName = userName;
		UserPortrait = userPortrait;
		Content = content;
		CreateTime = createTime;
	}

	public void setUserID(String userID) {
		UserID = userID;
	}

	public String getUserName() {
		return UserName;
	}

	public void setUserName(String userName) {
		UserName = userName;
	}

	public String getUserPortrait() {
		return UserPortrait;
	}

	public void setUserPortrait(String userPortrait) {
		UserPortrait = userPortrait;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
}
