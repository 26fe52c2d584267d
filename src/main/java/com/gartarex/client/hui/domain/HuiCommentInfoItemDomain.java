/*
 * Holds one comment list entry as strings: id, score, author id, name and portrait, content, reply
 * count, creation time, a picture flag, and a TotalCount repeated on each item.
 */
package com.gartarex.client.hui.domain;

/**
 * One comment in a list (GetCommentInfoList). HavePic is "0" when the comment has no picture.
 */
public class HuiCommentInfoItemDomain {

	private String CommentID;
	/**
	 * Score is text and must be parsed before it is used as a number.
	 */
	private String Score;
	private String UserID;
	private String UserName;
	private String UserPortrait;
	private String Content;
	private String ReplyCount;
	private String CreateTime;
	/**
	 * Compare the flag as a string, as in "0".equals(getHavePic()), which also gives false instead
	 * of throwing when the flag is null.
	 */
	private String HavePic;
	private String TotalCount;

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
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

	public String getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(String replyCount) {
		ReplyCount = replyCount;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getHavePic() {
		return HavePic;
	}

	public void setHavePic(String havePic) {
		HavePic = havePic;
	}

	public String getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(String totalCount) {
		TotalCount = totalCount;
	}
}
