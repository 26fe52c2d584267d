/*
 * Holds one comment's full record as strings: the comment, business and author ids, the author's
 * name and portrait, the text, the image list, the creation time and the reply count.
 */
package com.gartarex.client.hui.domain;

/**
 * One comment in detail (GetCommentInfo, GetCommentInfoByRefs). Images is a comma-separated URL list, "" when none.
 */
public class CommentInfoDomain {

	private String CommentID;
	private String BusinessID;
	/**
	 * Score is text, so any arithmetic or star display has to parse it first.
	 */
	private String Score;
	private String UserID;
	private String UserName;
	private String UserPortrait;
	private String Content;
	/**
	 * Kept as a single string, so callers split it to get the individual URLs.
	 */
	private String Images;
	private String CreateTime;
	/**
	 * The reply count is text, like every other value here.
	 */
	private String ReplyCount;

	public String getCommentID() {
		return CommentID;
	}

	public void setCommentID(String commentID) {
		CommentID = commentID;
	}

	public void setBusinessID(String businessID) {
		BusinessID = businessID;
	}

	public String getScore() {
		return Score;
	}

	public void setScore(String score) {
		Score = score;
	}

	public String getUserID() {
		return UserID;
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

	public String getImages() {
		return Images;
	}

	public void setImages(String images) {
		Images = images;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getReplyCount() {
		return ReplyCount;
	}

	public void setReplyCount(String replyCount) {
		ReplyCount = replyCount;
	}
}
