/*
 * Client for a remote comment service. Each method fills a parameter map and adds a ValidaKey from
 * MD5.key over selected name=value strings. It then posts the map with JsonUtils.getResult, naming
 * the remote method, and turns the JSON reply into domain objects. Every method first clears and
 * refills one shared static map. A VerifyMsgCode other than "1" always raises
 * ServerFailedException carrying that code and the method name, before any data is read.
 */
package com.gartarex.client.hui.utils;

import com.gartarex.client.hui.common.JsonUtils;
import com.gartarex.client.hui.common.exception.ServerFailedException;
import com.gartarex.client.hui.domain.CommentInfoDomain;
import com.gartarex.client.hui.domain.HuiCommentInfoItemDomain;
import com.gartarex.client.hui.domain.HuiReplyInfoItemDomain;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuiCommentServiceJsonUtils {
	
	/**
	 * Shared by every method; each one clears it before use, so keys from an earlier call are not
	 * sent.
	 */
	static Map<String, Object> map = new ThreadMap();
	
	/**
	 * 添加评论
	 */
	public static void AddCommentInfo(String CommentType, 
			String TypeID, String UserID, String Content, String Score,
			String Average, String Images) throws NoSuchAlgorithmException, ClientProtocolException, 
			JSONException, IOException, ServerFailedException {
		
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("CommentType", CommentType);
		map.put("TypeID", TypeID);
		map.put("UserID", UserID);
		map.put("Content", Content);
		// An empty Score is sent as "0"; a null Score passes through unchanged.
		map.put("Score", "".equals(Score) ? "0" : Score);
		map.put("Average", Average);
		map.put("Images", Images);
		
		// Only UserID goes into the key; the other fields are sent but are not part of ValidaKey.
		map.put("ValidaKey", MD5.key("UserID=" + UserID));
		JSONObject jsonObject = JsonUtils.getResult("http://api.example/MobileService/HuiCommentService.asmx/",
				map, "AddCommentInfo");
		// getString throws JSONException when the reply has no VerifyMsgCode, so a malformed reply
		// fails before the success test.
		if(!jsonObject.getString("VerifyMsgCode").toString().equals("1"))
			throw new ServerFailedException(jsonObject.getString("VerifyMsgCode").toString(), "AddCommentInfo");
	}
	
	/**
	 * 添加回复
	 */
	public static void AddReplyInfo(String CommentID, String UserID, String Content) throws NoSuchAlgorithmException, ClientProtocolException, 
			JSONException, IOException, ServerFailedException {
		
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("CommentID", CommentID);
		map.put("UserID", UserID);
		map.put("Content", Content);
		
		// The key covers CommentID and UserID, in that order, and leaves out Content.
		map.put("ValidaKey", MD5.key("CommentID=" + CommentID, "UserID=" + UserID));
		JSONObject jsonObject = JsonUtils.getResult("http://api.example/MobileService/HuiCommentService.asmx/",
				map, "AddReplyInfo");
		if(!jsonObject.getString("VerifyMsgCode").equals("1"))
			throw new ServerFailedException(jsonObject.getString("VerifyMsgCode").toString(), "AddReplyInfo");
	}
	
	/**
	 * 获取评论列表
	 */
	public static List<HuiCommentInfoItemDomain> GetCommentInfoList(String CommentType, 
			String TypeID, int PageIndex, int PageSize, List<HuiCommentInfoItemDomain> hciidList) throws NoSuchAlgorithmException, ClientProtocolException, 
			JSONException, IOException, ServerFailedException {
		
		// Page 1 starts a fresh list and later pages append, so with PageSize 10, page 2 grows a
		// 10-item list to 20.
		if(PageIndex == 1)
			hciidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("CommentType", CommentType);
		map.put("TypeID", TypeID);
		// PageIndex and PageSize go into the map as Integer objects, while the key uses their
		// decimal text.
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		
		map.put("ValidaKey", MD5.key("TypeID=" + TypeID, "PageIndex=" + PageIndex, "PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult("http://api.example/MobileService/HuiCommentService.asmx/",
				map, "GetCommentInfoList");
		if(!jsonObject.getString("VerifyMsgCode").toString().equals("1"))
			throw new ServerFailedException(jsonObject.getString("VerifyMsgCode").toString(), "GetCommentInfoList");
		
		// A missing array or item field throws JSONException, and any items already added from
		// this page stay in the list.
		JSONArray infoList = jsonObject.getJSONArray("CommentInfoList");
		int listCount = infoList.length();
		
		for(int i = 0; i < listCount; i++) {
			JSONObject info = infoList.getJSONObject(i);
			HuiCommentInfoItemDomain hciid = new HuiCommentInfoItemDomain();
			hciid.setCommentID(info.getString("CommentID"));
			hciid.setScore(info.getString("Score"));
			hciid.setUserID(info.getString("UserID"));
			hciid.setUserName(info.getString("UserName"));
			hciid.setUserPortrait(info.getString("UserPortrait"));
			hciid.setContent(info.getString("Content"));
			hciid.setReplyCount(info.getString("ReplyCount"));
			hciid.setCreateTime(info.getString("CreateTime"));
			hciid.setHavePic(info.getString("HavePic"));
			// TotalCount is read from the top level of the reply and copied onto every item.
			hciid.setTotalCount(jsonObject.getString("TotalCount"));
			
			hciidList.add(hciid);
		}
		
		// Returns the same list object it was given, now holding this page as well.
		return hciidList;
	}

	/**
	 * 获取评论详情
	 */
	public static CommentInfoDomain GetCommentInfo(String CommentID) 
			throws ClientProtocolException, JSONException, IOException, NoSuchAlgorithmException, 
			ServerFailedException {

			// Detail fields are read from the top level of the reply, not from a nested object.
			map.clear();
			map.put("AppID", "YOUR_APP_ID");
			map.put("CommentID", CommentID);
			
			map.put("ValidaKey", MD5.key("CommentID=" + CommentID));
			JSONObject jsonObject = JsonUtils.getResult("http://api.example/MobileService/HuiCommentService.asmx/",
					map, "GetCommentInfo");
			if(!jsonObject.getString("VerifyMsgCode").toString().equals("1"))
				throw new ServerFailedException(jsonObject.getString("VerifyMsgCode").toString(), "GetCommentInfo");

			CommentInfoDomain cid = new CommentInfoDomain();
			cid.setCommentID(jsonObject.getString("CommentID"));
			cid.setBusinessID(jsonObject.getString("BusinessID"));
			cid.setScore(jsonObject.getString("Score"));
			cid.setUserID(jsonObject.getString("UserID"));
			cid.setUserName(jsonObject.getString("UserName"));
			cid.setUserPortrait(jsonObject.getString("UserPortrait"));
			cid.setContent(jsonObject.getString("Content"));
			cid.setImages(jsonObject.getString("Images"));
			cid.setCreateTime(jsonObject.getString("CreateTime"));
			cid.setReplyCount(jsonObject.getString("ReplyCount"));
			
			return cid;
	}
	
	/**
	 * 获取评论内容
	 */
	public static CommentInfoDomain GetCommentInfoByRefs(String FileID) 
			throws NoSuchAlgorithmException, ClientProtocolException, 
			JSONException, IOException, ServerFailedException {
		
		// Looks up by FileID and builds the same CommentInfoDomain shape as GetCommentInfo.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("FileID", FileID);

		map.put("ValidaKey", MD5.key("FileID=" + FileID));
		JSONObject jsonObject = JsonUtils.getResult("http://api.example/MobileService/HuiCommentService.asmx/",
				map, "GetCommentInfoByRefs");
		if(!jsonObject.getString("VerifyMsgCode").toString().equals("1"))
			throw new ServerFailedException(jsonObject.getString("VerifyMsgCode").toString(), "GetCommentInfoByRefs");
		
		CommentInfoDomain cid = new CommentInfoDomain();
		cid.setCommentID(jsonObject.getString("CommentID"));
		cid.setBusinessID(jsonObject.getString("BusinessID"));
		cid.setScore(jsonObject.getString("Score"));
		cid.setUserID(jsonObject.getString("UserID"));
		cid.setUserName(jsonObject.getString("UserName"));
		cid.setUserPortrait(jsonObject.getString("UserPortrait"));
		cid.setContent(jsonObject.getString("Content"));
		cid.setImages(jsonObject.getString("Images"));
		cid.setCreateTime(jsonObject.getString("CreateTime"));
		cid.setReplyCount(jsonObject.getString("ReplyCount"));
		
		return cid;
	}
	
	/**
	 * 保存评论图片
	 * parm Image
	 */
	public static String SaveCommentFile(String CommentType, 
			String TypeID, String UserID, String Image) 
			throws NoSuchAlgorithmException, ClientProtocolException, 
			JSONException, IOException, ServerFailedException {

		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("CommentType", CommentType);
		map.put("TypeID", TypeID);
		map.put("UserID", UserID);
		// Image is sent as a string; the key covers TypeID and UserID only.
		map.put("Image", Image);
		
		map.put("ValidaKey", MD5.key("TypeID=" + TypeID, "UserID=" + UserID));
		JSONObject jsonObject = JsonUtils.getResult("http://api.example/MobileService/HuiCommentService.asmx/",
				map, "SaveCommentFile");
		if(!jsonObject.getString("VerifyMsgCode").toString().equals("1"))
			throw new ServerFailedException(jsonObject.getString("VerifyMsgCode").toString(), "SaveCommentFile");
		
		// On success, the reply's Url field is the only value returned.
		return jsonObject.getString("Url");
	}

	/**
	 * Works like GetCommentInfoList for replies: page 1 clears hriidList, later pages append, and
	 * each item carries the reply's TotalCount.
	 */
	public static List<HuiReplyInfoItemDomain> GetReplyInfoList(String CommentID,
			int PageIndex, int PageSize, List<HuiReplyInfoItemDomain> hriidList) throws NoSuchAlgorithmException, 
			ClientProtocolException, JSONException, IOException, ServerFailedException {

		if(PageIndex == 1)
			hriidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("CommentID", CommentID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		
		map.put("ValidaKey", MD5.key("CommentID=" + CommentID, "PageIndex=" + PageIndex, "PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult("http://api.example/MobileService/HuiCommentService.asmx/",
				map, "GetReplyInfoList");
		// On failure the method throws before the list is read, so hriidList is left cleared (page
		// 1) or unchanged.
		if(!jsonObject.getString("VerifyMsgCode").toString().equals("1"))
			throw new ServerFailedException(jsonObject.getString("VerifyMsgCode"), "GetReplyInfoList");
		
		JSONArray infoList = jsonObject.getJSONArray("ReplyInfoList");
		int listCount = infoList.length();
		
		for(int i = 0; i < listCount; i++) {
			JSONObject info = infoList.getJSONObject(i);
			HuiReplyInfoItemDomain hriid = new HuiReplyInfoItemDomain();
			hriid.setUserID(info.getString("UserID"));
			hriid.setUserName(info.getString("UserName"));
			hriid.setUserPortrait(info.getString("UserPortrait"));
			hriid.setContent(info.getString("Content"));
			hriid.setCreateTime(info.getString("CreateTime"));
			hriid.setTotalCount(jsonObject.getString("TotalCount"));
			
			hriidList.add(hriid);
		}
		
		return hriidList;
	}
}
