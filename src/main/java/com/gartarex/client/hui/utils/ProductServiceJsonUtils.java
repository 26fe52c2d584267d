/*
 * Wraps each operation of a remote product service as a static method that clears the shared
 * parameter map, fills it with an AppID, the request fields and a ValidaKey built by MD5.key from
 * selected "Name=value" strings, then passes the map and the operation name to
 * JsonUtils.getResult. Every response is checked for a VerifyMsgCode of "1"; any other value
 * becomes a ServerFailedException carrying that code and the operation name. On success, fields
 * are copied one by one into domain objects, which are returned, appended to a caller-supplied
 * list, or stored in FiledMark statics. UserLogin or UserRegister must succeed before any call
 * that sends AuthCode, because those calls read FiledMark.INFO_AUTHCODE, which only those two
 * methods set here.
 */
package com.gartarex.client.hui.utils;

import com.gartarex.client.hui.common.FiledMark;
import com.gartarex.client.hui.common.JsonUtils;
import com.gartarex.client.hui.common.exception.ServerFailedException;
import com.gartarex.client.hui.domain.AccountInfoItemDomain;
import com.gartarex.client.hui.domain.CardInfoItemDomain;
import com.gartarex.client.hui.domain.CategoryInfoItemDomain;
import com.gartarex.client.hui.domain.ConfirmOrderInfoItemDomain;
import com.gartarex.client.hui.domain.ConsumptionInfoItemDomain;
import com.gartarex.client.hui.domain.CouponDetailInfoDomain;
import com.gartarex.client.hui.domain.CouponInfoItemDomain;
import com.gartarex.client.hui.domain.CouponShopInfoItemDomain;
import com.gartarex.client.hui.domain.FavoriteInfoItemDomain;
import com.gartarex.client.hui.domain.LocationInfoItemDomain;
import com.gartarex.client.hui.domain.OrderDetailInfoItemDomain;
import com.gartarex.client.hui.domain.OrderInfoDomain;
import com.gartarex.client.hui.domain.OrderInfoItemDomain;
import com.gartarex.client.hui.domain.OrderProductInfoItemDomain;
import com.gartarex.client.hui.domain.RegioInfoDomain;
import com.gartarex.client.hui.domain.ShopBaseInfoDomain;
import com.gartarex.client.hui.domain.ShopCartInfoDomain;
import com.gartarex.client.hui.domain.ShopCartInfoItemDomain;
import com.gartarex.client.hui.domain.ShopInfoItemDomain;
import com.gartarex.client.hui.domain.ShopMoreInfoDomain;
import com.gartarex.client.hui.domain.ShopPhotoInfoItemDomain;
import com.gartarex.client.hui.domain.SifiDomain;
import com.gartarex.client.hui.domain.UserInfoDomain;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取业务信息的接口工具类
 * 
 * @file ProductServiceJsonUtils
 */
public class ProductServiceJsonUtils {
	/**
	 * One map instance serves every request in this class. Each method clears it first, so fields
	 * from the previous operation are never sent again. The sequence of clear, puts and getResult
	 * has to stay inside a single method, because the next call's clear discards whatever is in
	 * the map.
	 */
	static Map<String, Object> map = new ThreadMap();


	/**
	 * 通过经纬度获取店铺信息列表 GetShopInfoListByLgtLat
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws JSONException
	 * @throws ServerFailedException
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public static List<ShopInfoItemDomain> GetShopInfoListByLgtLat(
			double Longitude, double Latitude, String Range, int PageIndex, int PageSize,
			List<ShopInfoItemDomain> siidList) throws NoSuchAlgorithmException,
			JSONException, ServerFailedException, ClientProtocolException, IOException {
		// Page 1 starts a fresh result set, and later pages append to what the caller already
		// holds. With PageSize 10, the list has 10 entries after page 1 and 20 after page 2. The
		// clear runs before the request, so a failed first-page call still leaves the list empty.
		if (PageIndex == 1) {
			siidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		// The doubles are sent as their String.valueOf text, so 120.15 becomes "120.15". The
		// ValidaKey concatenation below produces the same text, so the signed values and the sent
		// values agree.
		map.put("Longitude", String.valueOf(Longitude));
		map.put("Latitude", String.valueOf(Latitude));
		map.put("Range", Range);
		// PageIndex and PageSize are stored as boxed Integers, while the coordinates above are
		// Strings. The map holds Object values, so JsonUtils.getResult receives mixed value types.
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// Only Longitude, Latitude and Range feed the key. PageIndex and PageSize are sent but are
		// not part of it.
		map.put("ValidaKey",
				MD5.key("Longitude=" + Longitude, "Latitude=" + Latitude, "Range=" + Range));
		// The base address, the filled map and the operation name are the only inputs to the
		// request. The operation name must match the service method exactly, because it is the
		// only thing that tells this request apart from the others sent to the same address.
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopInfoListByLgtLat");
		// getString throws JSONException when VerifyMsgCode is absent, so such a response fails
		// before the success test and never reaches the ServerFailedException branch.
		if (jsonObject.getString(
				"VerifyMsgCode").equals(
						"1")) {
			JSONArray shopInfoList = jsonObject.getJSONArray("ShopInfoList");
			int listCount = shopInfoList.length();
			// The length is read once. An empty ShopInfoList adds nothing and returns the list as
			// it was: empty on page 1, or holding the earlier pages otherwise.
			for (int i = 0; i < listCount; i++) {
				JSONObject shopInfo = shopInfoList.getJSONObject(i);
				// Unlike GetShopInfoList, this method does not copy each shop's Longitude and
				// Latitude, so those properties stay at whatever ShopInfoItemDomain starts with.
				ShopInfoItemDomain siid = new ShopInfoItemDomain();
				siid.setShopID(shopInfo.getString("ShopID"));
				siid.setShopName(shopInfo.getString("ShopName").toString());
				siid.setLevel(shopInfo.getString("Level").toString());
				siid.setCategoryName(shopInfo.getString("CategoryName").toString());
				siid.setUserRebate(shopInfo.getString("UserRebate").toString());
				siid.setAvgPrice(shopInfo.getString("AvgPrice").toString());
				siid.setRealRange(shopInfo.getString("RealRange").toString());
				siid.setAddress(shopInfo.getString("Address").toString());
				siid.setCreateTime(shopInfo.getString("CreateTime").toString());
				siid.setSourceID(shopInfo.getString("SourceID").toString());
				// TotalCount is a top-level response field, not a per-shop field, so the same
				// value is copied into every item. Any element of the list can be read to get the
				// total.
				siid.setTotalCount(jsonObject.getString("TotalCount"));

				// If getString throws for a later item, the loop stops and the items already read
				// from this page stay appended.
				siidList.add(siid);
			}
		} else {
			// The failure code comes first and the operation name second. Every method in this
			// class builds the exception this way, so handlers can report which operation failed.
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode"),
					"GetShopInfoListByLgtLat");
		}
		// The caller's own list instance is returned, not a new one, so the argument and the
		// return value are the same object.
		return siidList;
	}

	/**
	 * 获取店铺信息列表
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<ShopInfoItemDomain> GetShopInfoList(String Longitude, String Latitude,
			String LocationID, String KeyWord, String CategoryID, 
			String SortID, String Range, int PageIndex, int PageSize,
			List<ShopInfoItemDomain> siidList)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		// Same paging rule as GetShopInfoListByLgtLat: page 1 clears the list, and any other page
		// index appends.
		if (PageIndex == 1) {
			siidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		// The coordinates arrive here as Strings and are sent unchanged, unlike the double
		// parameters of GetShopInfoListByLgtLat.
		map.put("Longitude", Longitude);
		map.put("Latitude", Latitude);
		map.put("LocationID", LocationID);
		map.put("KeyWord", KeyWord);// 搜索词
		map.put("CategoryID", CategoryID);
		map.put("SortID", SortID);
		map.put("Range", Range);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// Only PageIndex and PageSize are signed. LocationID, KeyWord, CategoryID, SortID, Range
		// and the coordinates are sent but do not affect ValidaKey.
		map.put("ValidaKey", MD5.key("PageIndex=" + PageIndex,
				"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopInfoList");
		if (jsonObject.getString(
				"VerifyMsgCode").equals(
						"1")) {
			// The response array uses the same key, ShopInfoList, as the location-based variant,
			// so both fill ShopInfoItemDomain from the same field names.
			JSONArray ShopInfoList = jsonObject.getJSONArray("ShopInfoList");
			int listCount = ShopInfoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = ShopInfoList.getJSONObject(i);

				ShopInfoItemDomain siid = new ShopInfoItemDomain();
				siid.setShopID(info.getString("ShopID").toString());
				siid.setShopName(info.getString("ShopName").toString());
				siid.setLevel(info.getString("Level").toString());
				siid.setCategoryName(info.getString("CategoryName").toString());
				siid.setUserRebate(info.getString("UserRebate").toString());
				siid.setAvgPrice(info.getString("AvgPrice").toString());
				siid.setRealRange(info.getString("RealRange").toString());
				siid.setAddress(info.getString("Address").toString());
				siid.setCreateTime(info.getString("CreateTime").toString());
				// This variant also keeps each shop's own coordinates, which the location-based
				// variant leaves unset.
				siid.setLongitude(info.getString("Longitude").toString());
				siid.setLatitude(info.getString("Latitude").toString());
				siid.setSourceID(info.getString("SourceID").toString());
				// TotalCount is repeated on every item, as in the other paged lists.
				siid.setTotalCount(jsonObject.getString("TotalCount").toString());
				siidList.add(siid);
			}
		} else {
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode").toString(),
							"GetShopInfoList");
		}
		return siidList;
	}
	
	/**
	 * 获取分类列表 GetCategoryInfoList
	 * 
	 * @param ParentID
	 *            上级分类ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<CategoryInfoItemDomain> GetCategoryInfoList(
			String ParentID,
			List<CategoryInfoItemDomain> ciidList, int HasParent) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Cleared on every call because this list is not paged: each call replaces the whole list
		// with the children of ParentID.
		ciidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ParentID", ParentID);
		// HasParent is sent as an Integer and is not signed. Only ParentID enters ValidaKey.
		map.put("HasParent", HasParent);
		map.put("ValidaKey", MD5.key("ParentID=" + ParentID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetCategoryInfoList");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			JSONArray categoryInfoList = jsonObject
					.getJSONArray("CategoryInfoList");
			int categoryList_count = categoryInfoList.length();
			for (int i = 0; i < categoryList_count; i++) {
				JSONObject info = categoryInfoList.getJSONObject(i);

				// Only the ID and the name are kept from each category entry. Any other fields in
				// the response are ignored.
				CategoryInfoItemDomain ciid = new CategoryInfoItemDomain();
				ciid.setCategoryID(info.getString("CategoryID").toString());
				ciid.setCategoryName(info.getString("CategoryName").toString());
				ciidList.add(ciid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetCategoryInfoList");
		}
		return ciidList;
	}

	/**
	 * 获取地区信息列表 GetLocationInfoList
	 * 
	 * @param ParentID
	 *            上级地区ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<LocationInfoItemDomain> GetLocationInfoList(
			String ParentID, List<LocationInfoItemDomain> liidList, int HasParent)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// Cleared on every call, so the list holds only the locations under this ParentID. If the
		// request fails, the list stays empty.
		liidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ParentID", ParentID);
		map.put("HasParent", HasParent);
		map.put("ValidaKey", MD5.key("ParentID=" + ParentID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetLocationInfoList");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			JSONArray locationInfoList = jsonObject
					.getJSONArray("LocationInfoList");
			int locationList_count = locationInfoList.length();
			for (int i = 0; i < locationList_count; i++) {
				JSONObject info = locationInfoList.getJSONObject(i);

				LocationInfoItemDomain liid = new LocationInfoItemDomain();
				// Same two-field mapping as the category list, but the values come from LocationID
				// and LocationName.
				liid.setLocationID(info.getString("LocationID").toString());
				liid.setLocationName(info.getString("LocationName").toString());
				liidList.add(liid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetLocationInfoList");
		}
		return liidList;
	}

	/**
	 * 获取店铺基本信息 GetShopBaseInfo
	 * 
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static ShopBaseInfoDomain GetShopBaseInfo(String ShopID, String SourceID)
			throws ClientProtocolException, JSONException,
			IOException, NoSuchAlgorithmException, ServerFailedException {
		// Not paged and not a list: one ShopBaseInfoDomain is built from top-level response
		// fields.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ShopID", ShopID);
		map.put("SourceID", SourceID);
		// SourceID is sent but only ShopID is signed.
		map.put("ValidaKey", MD5.key("ShopID=" + ShopID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopBaseInfo");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			ShopBaseInfoDomain sbid = new ShopBaseInfoDomain();
			// Each of these keys must be present in the response; a missing one throws
			// JSONException, and no partly filled object is returned.
			sbid.setLogUrl(jsonObject.getString("LogUrl").toString());
			sbid.setShopName(jsonObject.getString("ShopName").toString());
			sbid.setLevel(jsonObject.getString("Level").toString());
			sbid.setCategoryName(jsonObject.getString("CategoryName").toString());
			sbid.setUserRebate(jsonObject.getString("UserRebate").toString());
			sbid.setAvgPrice(jsonObject.getString("AvgPrice").toString());
			sbid.setAddress(jsonObject.getString("Address").toString());
			sbid.setTel(jsonObject.getString("Tel").toString());
			sbid.setLongitude(jsonObject.getString("Longitude").toString());
			sbid.setLatitude(jsonObject.getString("Latitude").toString());
			sbid.setPictureCount(jsonObject.getString("PictureCount").toString());
			sbid.setShareUrl(jsonObject.getString("ShareUrl").toString());
			// SourceID is copied from the argument, not read from the response, so the returned
			// object carries the value the caller asked with.
			sbid.setSourceID(SourceID);
			
			return sbid;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetShopBaseInfo");
		}
	}
	/**
	 * 获取店铺额外信息 GetShopMoreInfo
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static ShopMoreInfoDomain GetShopMoreInfo(String ShopID, String SourceID)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// The request has the same shape as GetShopBaseInfo (ShopID and SourceID, with only ShopID
		// signed) but calls a different operation.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("SourceID", SourceID);
		map.put("ShopID", ShopID);
		map.put("ValidaKey", MD5.key("ShopID=" + ShopID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopMoreInfo");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			ShopMoreInfoDomain smid = new ShopMoreInfoDomain();
			smid.setRoute(jsonObject.getString("Route").toString());
			smid.setParking(jsonObject.getString("Parking").toString());
			smid.setParkingCost(jsonObject.getString("ParkingCost").toString());
			// TagList is stored as the raw response string. Any splitting into separate tags
			// happens outside this method.
			smid.setTagList(jsonObject.getString("TagList").toString());
			smid.setTraitService(jsonObject.getString("TraitService").toString());
			smid.setWarmPrompt(jsonObject.getString("WarmPrompt").toString());
			smid.setArea(jsonObject.getString("Area").toString());
			return smid;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetShopMoreInfo");
		}
	}

	
	/**
	 * 获取店铺电话列表 GetShopPhoneInfoList
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static String GetShopPhoneInfoList(String ShopID) throws ClientProtocolException,
	JSONException, IOException, NoSuchAlgorithmException, ServerFailedException {
		// Only ShopID is sent and signed. The response is reduced to a single String.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ShopID", ShopID);
		map.put("ValidaKey", MD5.key("ShopID=" + ShopID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopPhoneInfoList");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			// The Phone field is returned exactly as the service sends it, with no parsing.
			String phone = jsonObject.getString("Phone");
			return phone;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetShopPhoneInfoList");
		}
	}

	
	/**
	 * 获取优惠券列表 GetCouponInfoList
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<CouponInfoItemDomain> GetCouponInfoList(String Longitude, String Latitude,
			String LocationID, String KeyWord, String CategoryID, 
			String SortID, String Range,String TypeID, int PageIndex, int PageSize,
			List<CouponInfoItemDomain> ciidList)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		// Page 1 clears the coupon list, and later pages append to it.
		if (PageIndex == 1) {
			ciidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("Longitude", Longitude);
		map.put("Latitude", Latitude);
		map.put("LocationID", LocationID);
		map.put("KeyWord", KeyWord);// 搜索词
		map.put("CategoryID", CategoryID);
		map.put("SortID", SortID);
		map.put("Range", Range);
		map.put("TypeID", TypeID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// TypeID, PageIndex and PageSize are signed. The location, keyword, category, sort and
		// range filters are sent unsigned.
		map.put("ValidaKey", MD5.key("TypeID=" + TypeID,"PageIndex=" + PageIndex,
							"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetCouponInfoList");
		if (jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			// Each coupon is copied into a new CouponInfoItemDomain. A JSONException on a missing
			// key stops the loop with the earlier coupons kept.
			JSONArray CouponInfoList = jsonObject.getJSONArray("CouponInfoList");
			int listCount = CouponInfoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = CouponInfoList.getJSONObject(i);

				CouponInfoItemDomain ciid = new CouponInfoItemDomain();
				ciid.setCouponID(info.getString("CouponID").toString());
				ciid.setType(info.getString("Type").toString());
				ciid.setCouponName(info.getString("CouponName").toString());
				ciid.setShopName(info.getString("ShopName").toString());
				ciid.setShopLogoUrl(info.getString("ShopLogoUrl").toString());
				ciid.setCategoryName(info.getString("CategoryName").toString());
				ciid.setPrice(info.getString("Price").toString());
				ciid.setSalePrice(info.getString("SalePrice").toString());
				ciid.setDescription(info.getString("Description").toString());
				ciid.setLongitude(info.getString("Longitude").toString());
				ciid.setLatitude(info.getString("Latitude").toString());
				ciid.setRealRange(info.getString("RealRange").toString());
				// The same top-level TotalCount is stamped on every coupon of the page.
				ciid.setTotalCount(jsonObject.getString("TotalCount").toString());
				ciidList.add(ciid);
			}
		} else {
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode").toString(),
							"GetCouponInfoList");
		}
		return ciidList;
	}
	/**
	 * 获取店铺优惠券列表 GetCouponInfoListByShopID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<CouponInfoItemDomain> GetCouponInfoListByShopID(
			String ShopID, int PageIndex, int PageSize,
			List<CouponInfoItemDomain> ciidList) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Same paging rule: page 1 clears, later pages append.
		if (PageIndex == 1) {
			ciidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ShopID", ShopID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// ShopID is sent but not signed; only the paging numbers enter ValidaKey.
		map.put("ValidaKey", MD5.key("PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetCouponInfoListByShopID");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			JSONArray CouponInfoList = jsonObject
					.getJSONArray("CouponInfoList");
			int couponlist_count = CouponInfoList.length();
			for (int i = 0; i < couponlist_count; i++) {
				JSONObject info = CouponInfoList.getJSONObject(i);

				// The field mapping is identical to GetCouponInfoList. A change to the coupon
				// fields has to be made in both places to keep the lists consistent.
				CouponInfoItemDomain ciid = new CouponInfoItemDomain();
				ciid.setCouponID(info.getString("CouponID").toString());
				ciid.setType(info.getString("Type").toString());
				ciid.setCouponName(info.getString("CouponName").toString());
				ciid.setShopName(info.getString("ShopName").toString());
				ciid.setShopLogoUrl(info.getString("ShopLogoUrl").toString());
				ciid.setCategoryName(info.getString("CategoryName").toString());
				ciid.setPrice(info.getString("Price").toString());
				ciid.setSalePrice(info.getString("SalePrice").toString());
				ciid.setDescription(info.getString("Description").toString());
				ciid.setLongitude(info.getString("Longitude").toString());
				ciid.setLatitude(info.getString("Latitude").toString());
				ciid.setRealRange(info.getString("RealRange").toString());
				ciid.setTotalCount(jsonObject.getString("TotalCount").toString());
				ciidList.add(ciid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetCouponInfoListByShopID");
		}
		return ciidList;
	}

	/**
	 * 获取优惠券详情 GetCouponDetailInfo
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static CouponDetailInfoDomain GetCouponDetailInfo(String CouponID)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// Single-object call keyed by CouponID, which is both sent and signed.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("CouponID", CouponID);
		map.put("ValidaKey", MD5.key("CouponID=" + CouponID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetCouponDetailInfo");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			// Every field, including counts, prices and the two sell times, is kept as a String.
			// Any numeric or date handling happens outside this method.
			CouponDetailInfoDomain cdid = new CouponDetailInfoDomain();
			cdid.setBusinessName(jsonObject.getString("BusinessName").toString());
			cdid.setCouponName(jsonObject.getString("CouponName").toString());
			cdid.setValidtyDetaDesc(jsonObject.getString("ValidtyDetaDesc").toString());
			cdid.setUserBuyLimit(jsonObject.getString("UserBuyLimit").toString());
			cdid.setCouponCount(jsonObject.getString("CouponCount").toString());
			cdid.setSaleCount(jsonObject.getString("SaleCount").toString());
			cdid.setPrice(jsonObject.getString("Price").toString());
			cdid.setSalePrice(jsonObject.getString("SalePrice").toString());
			cdid.setDiscount(jsonObject.getString("Discount").toString());
			cdid.setDescription(jsonObject.getString("Description").toString());
			cdid.setCouponType(jsonObject.getString("CouponType").toString());
			cdid.setOnceBuyLimit(jsonObject.getString("OnceBuyLimit").toString());
			cdid.setSellStartTime(jsonObject.getString("SellStartTime").toString());
			cdid.setSellEndTime(jsonObject.getString("SellEndTime").toString());
			// SellFlag is stored as received, with no interpretation here.
			cdid.setSellFlag(jsonObject.getString("SellFlag").toString());
			cdid.setShareUrl(jsonObject.getString("ShareUrl").toString());
			return cdid;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetCouponDetailInfo");
		}
	}

	/**
	 * 获取优惠券使用商家列表 GetCouponShopInfoList
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<CouponShopInfoItemDomain> GetCouponShopInfoList(
			String CouponID, int PageIndex, int PageSize,
			List<CouponShopInfoItemDomain> csiidList)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// Page 1 clears the shop list, and later pages append.
		if (PageIndex == 1) {
			csiidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("CouponID", CouponID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// All three request fields (CouponID, PageIndex, PageSize) are signed here, unlike
		// GetCouponInfoListByShopID, which signs only the paging numbers.
		map.put("ValidaKey", MD5.key("CouponID=" + CouponID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetCouponShopInfoList");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			JSONArray couponShopInfoList = jsonObject
					.getJSONArray("CouponShopInfoList");
			int couponShopList_count = couponShopInfoList.length();
			for (int i = 0; i < couponShopList_count; i++) {
				JSONObject info = couponShopInfoList.getJSONObject(i);

				CouponShopInfoItemDomain csiid = new CouponShopInfoItemDomain();
				csiid.setShopID(info.getString("ShopID").toString());
				csiid.setSourceID(info.getString("SourceID").toString());
				csiid.setShopName(info.getString("ShopName").toString());
				csiid.setAddress(info.getString("Address").toString());
				// TotalCount is copied onto every shop entry of the page.
				csiid.setTotalCount(jsonObject.getString("TotalCount").toString());
				csiidList.add(csiid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetCouponShopInfoList");
		}
		return csiidList;
	}

	/**
	 * 获取排序信息 GetSortInfoFilter
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static SifiDomain GetSortInfoFilter(String ObjectType)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// ObjectType is the only request field and is also the only signed one.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ObjectType", ObjectType);
		map.put("ValidaKey", MD5.key("ObjectType=" + ObjectType));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetSortInfoFilter");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			// SortName becomes the names and SortID the values, each as one unsplit String taken
			// straight from the response.
			SifiDomain sd = new SifiDomain();
			sd.setNames(jsonObject.getString("SortName").toString());
			sd.setValues(jsonObject.getString("SortID").toString());
			return sd;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetSortInfoFilter");
		}
	}
	
	/**
	 * 获取分类信息 GetCategoryInfoListFilter
	 * 
	 * @param  ParentID  分类上级ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static SifiDomain GetCategoryInfoListFilter(String ParentID, int HasParent)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ParentID", ParentID);
		map.put("HasParent", HasParent);
		// Only ParentID is signed; HasParent is sent as an Integer.
		map.put("ValidaKey", MD5.key("ParentID=" + ParentID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetCategoryInfoListFilter");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			// Reads Text and Value instead of SortName and SortID, but returns the same SifiDomain
			// shape as GetSortInfoFilter.
			SifiDomain sd = new SifiDomain();
			sd.setNames(jsonObject.getString("Text").toString());
			sd.setValues(jsonObject.getString("Value").toString());
			return sd;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetCategoryInfoListFilter");
		}
	}

	/**
	 * 获取地区 GetLocationInfoListFilter
	 * @param ParentID  地区上级ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static SifiDomain GetLocationInfoListFilter(String ParentID, int HasParent)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// The request is identical to GetCategoryInfoListFilter apart from the operation name.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ParentID", ParentID);
		map.put("HasParent", HasParent);
		map.put("ValidaKey", MD5.key("ParentID=" + ParentID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetLocationInfoListFilter");
		
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			// Like the category filter, Text goes to names and Value to values.
			SifiDomain sd = new SifiDomain();
			sd.setNames(jsonObject.getString("Text").toString());
			sd.setValues(jsonObject.getString("Value").toString());
			return sd;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetLocationInfoListFilter");
		}
	}

	/**
	 * 获取热门地区列表 GetHotLocationInfoList
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<LocationInfoItemDomain> GetHotLocationInfoList(
			String ParentID, String PageSize,
			List<LocationInfoItemDomain> liidList)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// There is no PageIndex and PageSize is a String, so the list is cleared on every call and
		// holds one batch.
		liidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ParentID", ParentID);// 地区上级ID
		map.put("PageSize", PageSize);
		// ParentID is signed; PageSize is sent but not signed.
		map.put("ValidaKey", MD5.key("ParentID=" + ParentID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetHotLocationInfoList");
		if (jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			JSONArray hotLocationInfoList = jsonObject
					.getJSONArray("HotLocationInfoList");
			int hotLocationList_count = hotLocationInfoList.length();
			for (int i = 0; i < hotLocationList_count; i++) {
				JSONObject info = hotLocationInfoList.getJSONObject(i);

				LocationInfoItemDomain liid = new LocationInfoItemDomain();
				liid.setLocationID(info.getString("LocationID").toString());
				liid.setLocationName(info.getString("LocationName").toString());
				// Unlike GetLocationInfoList, each hot location also keeps its ParentID.
				liid.setParentID(info.getString("ParentID").toString());
				liidList.add(liid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetHotLocationInfoList");
		}
		return liidList;
	}

	/**
	 * 用户登入接口 UserLogin
	 * 
	 * @throws ServerFailedException 
	 * @throws JSONException 
	 * @throws NoSuchAlgorithmException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	public static void UserLogin(String UserName,String PassWord)
			throws ServerFailedException, JSONException, NoSuchAlgorithmException, ClientProtocolException, IOException {
		// Login sends no AuthCode, because it is one of the two calls that obtain it.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserName", UserName);
		map.put("PassWord", PassWord);
		// The password is both sent as a field and included in the key input.
		map.put("ValidaKey", MD5.key("UserName="+UserName,"PassWord="+PassWord));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"UserLogin");
		if (jsonObject
				.getString("VerifyMsgCode").equals(
						"1")) {
			// On success, AuthCode and UserID go into FiledMark statics. Every later method that
			// sends AuthCode reads INFO_AUTHCODE, so those calls depend on this one or on
			// UserRegister. On failure nothing is assigned, so any values from an earlier session
			// remain.
			FiledMark.INFO_AUTHCODE = jsonObject.getString("AuthCode");
			FiledMark.INFO_COMMON_UID = jsonObject.getString("UserID");
		} else {
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode"),
					"UserLogin");
		}
	}
	
	/**
	 * 获取用户信息 GetUserInfo
	 * 
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static void GetUserInfo(String UserID)
			throws ClientProtocolException, JSONException, IOException,
			NoSuchAlgorithmException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		// AuthCode is whatever value the last successful UserLogin or UserRegister left in
		// FiledMark.
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		// Both UserID and the current AuthCode are signed, so the key changes whenever the stored
		// AuthCode changes.
		map.put("ValidaKey", MD5.key("UserID="+UserID,"AuthCode="+FiledMark.INFO_AUTHCODE));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetUserInfo");
		if (jsonObject
				.getString("VerifyMsgCode").toString()
				.equals("1")) {
			
			// Balance, FreezeBalance and ShopCartCount are kept as Strings, exactly as received.
			UserInfoDomain uid = new UserInfoDomain();
			uid.setUserName(jsonObject.getString("UserName").toString());
			uid.setMobile(jsonObject.getString("Mobile").toString());
			uid.setEmail(jsonObject.getString("Email").toString());
			uid.setAvatarUrl(jsonObject.getString("AvatarUrl").toString());
			uid.setShopCartCount(jsonObject.getString("ShopCartCount").toString());
			uid.setBalance(jsonObject.getString("Balance").toString());
			uid.setFreezeBalance(jsonObject.getString("FreezeBalance").toString());

			// The result is published through FiledMark.INFO_USER instead of being returned. This
			// assignment comes last, so if any getString above throws, INFO_USER keeps its
			// previous value.
			FiledMark.INFO_USER = uid;
		} else {
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode").toString(),
							"GetUserInfo");
		}
	}
	
	/**
	 * 获取城市中的行政区域列表 GetLocationInfoListByCityID
	 * 
	 * @param  ParentID   当前城市的ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<RegioInfoDomain> GetLocationInfoListByCityID(
			String ParentID, String HasParent,
			List<RegioInfoDomain> ridList) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Not paged: the region list is replaced on every call.
		ridList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ParentID", ParentID);
		// HasParent is a String here, while the other location methods take an int.
		map.put("HasParent", HasParent);
		map.put("ValidaKey", MD5.key("ParentID=" + ParentID));
		JSONObject productResult = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetLocationInfoListByCityID");
		if (productResult.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			JSONArray sourceList = productResult.getJSONArray("RegioInfoList");
			int listCount = sourceList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject source = sourceList.getJSONObject(i);
				// Each region entry must carry its own DistrictInfoList array. If the array is
				// absent, getJSONArray throws JSONException; if it is present but empty, the
				// region gets no districts.
				JSONArray productList = source.getJSONArray("DistrictInfoList");
				int productCount = productList.length();
				
				RegioInfoDomain rid = new RegioInfoDomain();
				rid.setLocationID(source.getString("LocationID").toString());
				rid.setLocationName(source.getString("LocationName").toString());
				// didList stays null when a region has zero districts, so its district list is
				// null rather than empty. With 3 districts it holds 3 entries. Readers must check
				// for null.
				List<RegioInfoDomain.DistrictInfoDomain> didList = null;
				if(productCount>0){
					didList = new ArrayList<RegioInfoDomain.DistrictInfoDomain>();
				}
				for (int j = 0; j < productCount; j++) {
					JSONObject product = productList.getJSONObject(j);

					// DistrictInfoDomain is an inner class, so each instance is created through,
					// and bound to, its region object rid.
					RegioInfoDomain.DistrictInfoDomain did = rid.new DistrictInfoDomain();
					did.setLocationID(product.getString("LocationID").toString());
					did.setLocationName(product.getString("LocationName").toString());
					didList.add(did);
				}
				rid.setDidList(didList);
				ridList.add(rid);
			}
		} else {
			throw new ServerFailedException(productResult.getString(
					"VerifyMsgCode").toString(),
					"GetLocationInfoListByCityID");
		}
		return ridList;
	}
	
	/**
	 * 用户绑定卡片 UserCardBind
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void UserCardBind(
			String UserID,
			String CardNo,
			String CardPass) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Binding requires the stored AuthCode from login.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("CardNo", CardNo);
		map.put("CardPass", CardPass);
		// UserID, CardNo and CardPass are all signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"CardNo=" + CardNo,"CardPass=" + CardPass));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"UserCardBind");
		// Only failure is handled here. A successful response is not read further, and the method
		// returns nothing.
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"UserCardBind");
		}
	}
	
	
	/**
	 * 获取用户绑定卡片列表 GetUserCardBindList
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<CardInfoItemDomain> GetUserCardBindList(
			String UserID,
			List<CardInfoItemDomain> ciidList) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// The card list is not paged and is replaced on every call.
		ciidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("ValidaKey", MD5.key("UserID=" + UserID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetUserCardBindList");
		if (jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			// The local variable is named CouponInfoList, but the array it holds is CardInfoList.
			JSONArray CouponInfoList = jsonObject.getJSONArray("CardInfoList");
			int listCount = CouponInfoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = CouponInfoList.getJSONObject(i);

				CardInfoItemDomain ciid = new CardInfoItemDomain();
				// The response key is CardNO, while the request in UserCardBind uses CardNo. Each
				// must match the service exactly.
				ciid.setCardNO(info.getString("CardNO").toString());
				ciid.setCreateTime(info.getString("CreateTime").toString());
				ciid.setStatus(info.getString("Status").toString());
				ciid.setCardName(info.getString("CardName").toString());
				ciidList.add(ciid);
			}
		} else {
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode").toString(),
							"GetUserCardBindList");
		}
		return ciidList;
	}
	
	/**
	 * 用户添加收藏信息 AddFavoriteInfo
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void AddFavoriteInfo(
			String UserID,
			String ProductID,
			String ProductType) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Uses the session AuthCode from FiledMark.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("ProductID", ProductID);
		map.put("ProductType", ProductType);
		// UserID, ProductID and ProductType are all signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"ProductID=" + ProductID,"ProductType=" + ProductType));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"AddFavoriteInfo");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"AddFavoriteInfo");
		}
	}

	/**
	 * 用户领取优惠券接口 TakeFreeCoupon
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void TakeFreeCoupon(
			String UserID,
			String CouponID,
			String Num) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Requires a prior login for AuthCode.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("CouponID", CouponID);
		map.put("Num", Num);
		// Num is passed as a String and is signed together with CouponID and UserID.
		map.put("ValidaKey", MD5.key("CouponID=" + CouponID,"UserID=" + UserID,"Num=" + Num));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"TakeFreeCoupon");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"TakeFreeCoupon");
		}
	}

	/**
	 * 添加产品至购物车 AddShopCart
	 * 
	 * @throws ServerFailedException 
	 * @throws JSONException 
	 * @throws NoSuchAlgorithmException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	public static void AddShopCart(
			String UserID,
			String ProductID,
			String ProductType,
			String PurchaseNum,
			String IsDelivery,
			String ChoosePropertyID,
			String BuyPropertyDesc)
			throws ServerFailedException, JSONException, NoSuchAlgorithmException, ClientProtocolException, IOException {
		// Requires the stored AuthCode.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("ProductID", ProductID);
		map.put("ProductType", ProductType);
		map.put("PurchaseNum", PurchaseNum);
		map.put("IsDelivery", IsDelivery);
		map.put("ChoosePropertyID", ChoosePropertyID);
		map.put("BuyPropertyDesc", BuyPropertyDesc);
		// Only UserID, ProductID and ProductType are signed. PurchaseNum, IsDelivery,
		// ChoosePropertyID and BuyPropertyDesc are sent unsigned.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"ProductID=" + ProductID,"ProductType=" + ProductType));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"AddShopCart");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"AddShopCart");
		}
	}

	/**
	 * 获取购物车列表 GetShopCartList
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static ShopCartInfoDomain GetShopCartList(
			String UserID, int PageIndex, int PageSize,
			List<ShopCartInfoItemDomain> sciidlist) throws NoSuchAlgorithmException,
			ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Page 1 clears the cart items, and later pages append.
		if (PageIndex == 1) {
			sciidlist.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// UserID and both paging numbers are signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopCartList");
		if (jsonObject.getString("VerifyMsgCode").equals(
						"1")) {
			// A new wrapper is built on every call, but the items go into the caller's list.
			ShopCartInfoDomain scid = new ShopCartInfoDomain();
			JSONArray ShopCartList = jsonObject.getJSONArray("ShopCartList");
			int listCount = ShopCartList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = ShopCartList.getJSONObject(i);

				ShopCartInfoItemDomain sciid = new ShopCartInfoItemDomain();
				sciid.setShopCartID(info.getString("ShopCartID").toString());
				sciid.setProductID(info.getString("ProductID").toString());
				sciid.setProductName(info.getString("ProductName").toString());
				sciid.setProductType(info.getString("ProductType").toString());
				sciid.setIsDelivery(info.getString("IsDelivery").toString());
				sciid.setPurchaseNum(info.getString("PurchaseNum").toString());
				sciid.setPrice(info.getString("Price").toString());
				sciid.setPhotoUrl(info.getString("PhotoUrl").toString());
				sciid.setCreateTime(info.getString("CreateTime").toString());
				sciid.setBusinessName(info.getString("BusinessName").toString());
				sciid.setChoosePropertyID(info.getString("ChoosePropertyID").toString());
				sciid.setBuyPropertyDesc(info.getString("BuyPropertyDesc").toString());
				sciidlist.add(sciid);
			}
			// TotalCount and TotalAmount are set once on the wrapper, not on each item as in the
			// other lists.
			scid.setTotalCount(jsonObject.getString("TotalCount").toString());
			scid.setTotalAmount(jsonObject.getString("TotalAmount").toString());
			// The wrapper is given the caller's accumulated list, so after page 2 it is handed the
			// items of both pages, not only the page just read.
			scid.setSciidlist(sciidlist);
			return scid;
		} else {
			throw new ServerFailedException(jsonObject
					.getString("VerifyMsgCode").toString(),
					"GetShopCartList");
		}
	}
	
	
	/**
	 * 购物车生成订单接口 CreateOrder
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static String CreateOrder(
			String UserID)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		// UserID and the stored AuthCode are signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"AuthCode=" + FiledMark.INFO_AUTHCODE));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"CreateOrder");
		if (jsonObject.getString(
				"VerifyMsgCode").equals(
						"1")) {
			// Three fields are joined with "~". Message "ok", OrderMergeID "M1" and TotalAmount
			// "50" give "ok~M1~50". Callers split on "~", so a "~" inside any field would shift
			// the parts.
			String str = jsonObject.getString("Message")+"~"+
						 jsonObject.getString("OrderMergeID")+"~"+
						 jsonObject.getString("TotalAmount");
			return str;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"CreateOrder");
		}
	}
	
	/**
	 * 订单支付相关接口 AddOrderPayTransferLogInfo
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static String AddOrderPayTransferLogInfo(
			String UserID,
			String OrderMergeID,
			int IsUseBalancePay,
			String PayPassWord)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("OrderMergeID", OrderMergeID);
		// IsUseBalancePay is sent as an Integer.
		map.put("IsUseBalancePay", IsUseBalancePay);
		map.put("PayPassWord", PayPassWord);
		// UserID, AuthCode and OrderMergeID are signed; PayPassWord is sent but not signed.
		// OrderMergeID is the value returned inside CreateOrder's "~" string.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"AuthCode=" + FiledMark.INFO_AUTHCODE,"OrderMergeID=" + OrderMergeID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"AddOrderPayTransferLogInfo");
		if (jsonObject.getString(
				"VerifyMsgCode").equals(
						"1")) {
			// Only TransferKey is returned from a successful response.
			return jsonObject.getString("TransferKey");
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"AddOrderPayTransferLogInfo");
		}
	}
	
	/**
	 * 获取用户的订单列表信息 GetOrderInfoList
	 * 
	 * @throws ServerFailedException 
	 * @throws JSONException 
	 * @throws NoSuchAlgorithmException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	public static List<OrderInfoItemDomain> GetOrderInfoList(
			String UserID,
			String ProgressID,
			int PageIndex,
			int PageSize,
			List<OrderInfoItemDomain> oiidList)
			throws ServerFailedException, JSONException, NoSuchAlgorithmException, ClientProtocolException, IOException {
		// Page 1 clears the orders, and later pages append.
		if (PageIndex == 1) {
			oiidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		// ProgressID filters the orders but is not signed.
		map.put("ProgressID", ProgressID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetOrderInfoList");
		if (jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			JSONArray OrderInfoList = jsonObject.getJSONArray("OrderInfoList");
			int listCount = OrderInfoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = OrderInfoList.getJSONObject(i);

				OrderInfoItemDomain oiid = new OrderInfoItemDomain();
				oiid.setOrderID(info.getString("OrderID").toString());
				oiid.setBusinessName(info.getString("BusinessName").toString());
				oiid.setRealityAmount(info.getString("RealityAmount").toString());
				oiid.setCreateTime(info.getString("CreateTime").toString());
				// TotalCount is copied into every order of the page.
				oiid.setTotalCount(jsonObject.getString("TotalCount").toString());
				oiidList.add(oiid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetOrderInfoList");
		}
		return oiidList;
	}
	
	/**
	 * 获取用户的订单详细信息 GetOrderDetailInfoList
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<OrderDetailInfoItemDomain> GetOrderDetailInfoList(
			String UserID,
			String OrderID,
			String ProductType,
			int PageIndex,
			int PageSize,
			List<OrderDetailInfoItemDomain> odiidList)
			throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Page 1 clears the detail list, and later pages append.
		if (PageIndex == 1) {
			odiidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("OrderID", OrderID);
		map.put("ProductType", ProductType);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// OrderID and ProductType are sent unsigned; only UserID and the paging numbers are
		// signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetOrderDetailInfoList");
		if (jsonObject.getString( "VerifyMsgCode").toString().equals(
				"1")) {
			JSONArray OrderDetailInfoList = jsonObject.getJSONArray("OrderDetailInfoList");
			int listCount = OrderDetailInfoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = OrderDetailInfoList.getJSONObject(i);

				OrderDetailInfoItemDomain odiid = new OrderDetailInfoItemDomain();
				odiid.setOrderDetailID(info.getString("OrderDetailID").toString());
				odiid.setProductType(info.getString("ProductType").toString());
				odiid.setProductID(info.getString("ProductID").toString());
				odiid.setProductName(info.getString("ProductName").toString());
				odiid.setProductImgUrl(info.getString("ProductImgUrl").toString());
				odiid.setCount(info.getString("Count").toString());
				odiid.setUseCount(info.getString("UseCount").toString());
				odiid.setConsumeStartTime(info.getString("ConsumeStartTime").toString());
				odiid.setConsumeEndTime(info.getString("ConsumeEndTime").toString());
				odiid.setIsDelivery(info.getString("IsDelivery").toString());
				odiid.setBuyPropertyDesc(info.getString("BuyPropertyDesc").toString());
				odiid.setChoosePropertyID(info.getString("ChoosePropertyID").toString());
				odiid.setCreateTime(info.getString("CreateTime").toString());
				odiid.setBusinessName(info.getString("BusinessName").toString());
				odiid.setIsOutTime(info.getString("IsOutTime").toString());
				// Every detail row carries the same top-level TotalCount.
				odiid.setTotalCount(jsonObject.getString("TotalCount").toString());
				odiidList.add(odiid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetOrderDetailInfoList");
		}
		return odiidList;
	}
	
	/**
	 * 订单支付 OrderPay
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static String OrderPay(
			String UserID,
			String OrderID)
			throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("OrderID", OrderID);
		// OrderID is sent but only UserID and AuthCode are signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"AuthCode=" + FiledMark.INFO_AUTHCODE));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"OrderPay");
		if (jsonObject.getString(
				"VerifyMsgCode").equals(
						"1")) {
			
			// Same "~"-joined format as CreateOrder (Message, OrderMergeID, TotalAmount), so one
			// parser can read both results.
			String str = jsonObject.getString("Message")+"~"+
			 jsonObject.getString("OrderMergeID")+"~"+
			 jsonObject.getString("TotalAmount");
			return str;
			
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"OrderPay");
		}
	}

	/**
	 * 通过经纬度得到城市信息 GetCityInfo
	 * 
	 * @param  Longitude   经度  Latitude   纬度
	 * @throws ServerFailedException 
	 * @throws JSONException 
	 * @throws NoSuchAlgorithmException 
	 * @throws IOException 
	 * @throws ClientProtocolException 
	 */
	public static void GetCityInfo(String Longitude,String Latitude)
			throws NoSuchAlgorithmException, JSONException,
			ServerFailedException, ClientProtocolException, IOException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("Latitude", Latitude);
		map.put("Longitude", Longitude);
		// Both coordinates are signed; no AuthCode is needed.
		map.put("ValidaKey", MD5.key("Longitude=" + Longitude,"Latitude=" + Latitude));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetCityInfo");
		if (jsonObject
				.getString("VerifyMsgCode").equals(
						"1")) {
			// CityIDAndName is split on the first comma: "12,Sample" sets INFO_CITYID to "12" and
			// INFO_CITYNAME to "Sample". With no comma, split returns one element, so [1] throws
			// ArrayIndexOutOfBoundsException after INFO_CITYID has already been set.
			String str = jsonObject.getString("CityIDAndName");
			FiledMark.INFO_CITYID = str.split(",")[0];
			FiledMark.INFO_CITYNAME = str.split(",")[1];
		} else {
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode").toString(),
					"GetCityInfo");
		}
	}
	
	/**
	 * 获取会员收藏商铺列表 GetFavoriteInfoListForShop
	 * 
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static List<ShopInfoItemDomain> GetFavoriteInfoListForShop(
			String UserID,
			int PageIndex,
			int PageSize,
			List<ShopInfoItemDomain> siidList)
			throws ClientProtocolException, JSONException, IOException, NoSuchAlgorithmException, ServerFailedException {
		// Page 1 clears the list, and later pages append.
		if (PageIndex == 1) {
			siidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetFavoriteInfoListForShop");
		if (jsonObject.getString( "VerifyMsgCode").toString().equals(
				"1")) {
			JSONArray FavoriteShopInfoList = jsonObject.getJSONArray("FavoriteShopInfoList");
			int listCount = FavoriteShopInfoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = FavoriteShopInfoList.getJSONObject(i);

				// ShopInfoItemDomain is reused, with FavoriteInfoID added. That is the ID
				// DeleteFavoriteInfo takes. RealRange and the coordinates are not set here.
				ShopInfoItemDomain siid = new ShopInfoItemDomain();
				siid.setShopID(info.getString("ShopID").toString());
				siid.setFavoriteInfoID(info.getString("FavoriteInfoID").toString());
				siid.setShopName(info.getString("ShopName").toString());
				siid.setLevel(info.getString("Level").toString());
				siid.setCategoryName(info.getString("CategoryName").toString());
				siid.setUserRebate(info.getString("UserRebate").toString());
				siid.setAvgPrice(info.getString("AvgPrice").toString());
				siid.setAddress(info.getString("Address").toString());
				siid.setCreateTime(info.getString("CreateTime").toString());
				siid.setSourceID(info.getString("SourceID").toString());
				// TotalCount is copied into each favourite shop.
				siid.setTotalCount(jsonObject.getString("TotalCount").toString());
				siidList.add(siid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetFavoriteInfoListForShop");
		}
		return siidList;
	}
	
	/**
	 * 获取会员收藏列表 GetFavoriteInfoList
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<FavoriteInfoItemDomain> GetFavoriteInfoList(
			String UserID,
			int PageIndex,
			int PageSize,
			List<FavoriteInfoItemDomain> fiidList)
			throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Page 1 clears the favourites, and later pages append.
		if (PageIndex == 1) {
			fiidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetFavoriteInfoList");
		if (jsonObject.getString( "VerifyMsgCode").toString().equals(
				"1")) {
			JSONArray FavoriteInfoList = jsonObject.getJSONArray("FavoriteInfoList");
			int listCount = FavoriteInfoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = FavoriteInfoList.getJSONObject(i);

				FavoriteInfoItemDomain fiid = new FavoriteInfoItemDomain();
				// FavoriteInfoID identifies the saved entry, as distinct from ProductID, and is
				// the value DeleteFavoriteInfo needs.
				fiid.setFavoriteInfoID(info.getString("FavoriteInfoID").toString());
				fiid.setProductID(info.getString("ProductID").toString());
				fiid.setProductName(info.getString("ProductName").toString());
				fiid.setProductType(info.getString("ProductType").toString());
				fiid.setPrice(info.getString("Price").toString());
				fiid.setPhotoUrl(info.getString("PhotoUrl").toString());
				fiid.setCreateTime(info.getString("CreateTime").toString());
				fiid.setBusinessName(info.getString("BusinessName").toString());
				fiid.setTotalCount(jsonObject.getString("TotalCount").toString());
				fiidList.add(fiid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetFavoriteInfoList");
		}
		return fiidList;
	}
	
	/**
	 * 用户注册发送验证码 UserRegisterSendMobileAuthCode
	 * 
	 * @param  Mobile   手机号
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void UserRegisterSendMobileAuthCode(String Mobile)
			throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		// First step of registration. It sends no AuthCode; CheckMobileAuthCode and then
		// UserRegister follow.
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("Mobile", Mobile);
		map.put("ValidaKey", MD5.key("Mobile=" + Mobile));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"UserRegisterSendMobileAuthCode");
		if (!jsonObject.getString( "VerifyMsgCode").toString().equals(
				"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"UserRegisterSendMobileAuthCode");
		}
	}
	
	/**
	 * 校验手机验证码 CheckMobileAuthCode
	 * 
	 * @param  Mobile   手机号 , AuthCode 验证码
	 * @return   SecondCode
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static String CheckMobileAuthCode(String AuthCode,String Mobile)
			throws ClientProtocolException, JSONException, IOException, NoSuchAlgorithmException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		// Here AuthCode is the verification code the caller supplies, not FiledMark.INFO_AUTHCODE,
		// even though it is sent under the same field name.
		map.put("AuthCode", AuthCode);
		map.put("Mobile", Mobile);
		// Mobile and the supplied code are both signed.
		map.put("ValidaKey", MD5.key("Mobile=" + Mobile,"AuthCode=" + AuthCode));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"CheckMobileAuthCode");
		if (jsonObject.getString(
				"VerifyMsgCode").equals(
						"1")) {
			// SecondCode is the value UserRegister, ReSetPassWord and ReSetPayPassWord take as
			// their SecondCode argument.
			return  jsonObject.getString("SecondCode");
		} else {
			throw new ServerFailedException(
					jsonObject.getString("VerifyMsgCode").toString(),
					"CheckMobileAuthCode");
		}
	}
	
	
	/**
	 * 用户注册 UserRegister
	 * 
	 * @param  Mobile   手机号  PassWord  密码  SecondCode  验证码校验后返回的安全码
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void UserRegister(
			String Mobile, String PassWord, String UserName,
			String Email, String SecondCode)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("Mobile", Mobile);
		map.put("PassWord", PassWord);
		map.put("UserName", UserName);
		map.put("Email", Email);
		map.put("SecondCode", SecondCode);
		// Email and SecondCode are sent unsigned; Mobile, PassWord and UserName are signed.
		map.put("ValidaKey", MD5.key("Mobile=" + Mobile,"PassWord=" + PassWord,"UserName=" + UserName));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"UserRegister");
		if (jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			// As in UserLogin, a successful registration stores UserID and AuthCode, so
			// authenticated calls can follow without a separate login.
			FiledMark.INFO_COMMON_UID = jsonObject.getString("UserID");
			FiledMark.INFO_AUTHCODE = jsonObject.getString("AuthCode");
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"UserRegister");
		}
	}
	
	/**
	 * 会员修改密码 ChangePassWord
	 * 
	 * @param  UserID   会员id  OldPassWord  老密码  NewPassWord  新密码
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void ChangePassWord(String UserID, String OldPassWord, String NewPassWord)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		// Requires the stored AuthCode; UserID and both passwords are signed.
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("OldPassWord", OldPassWord);
		map.put("NewPassWord", NewPassWord);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"OldPassWord=" + OldPassWord,"NewPassWord=" + NewPassWord));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"ChangePassWord");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"ChangePassWord");
		}
	}
	
	/**
	 * 判断用户是否设置支付密码 IsPayPassWordNull
	 * 
	 * @param  UserID   用户ID
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static String IsPayPassWordNull(String UserID)
			throws ClientProtocolException, JSONException,
			IOException, NoSuchAlgorithmException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"AuthCode=" + FiledMark.INFO_AUTHCODE));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"IsPayPassWordNull");
		// Failure is checked first. Only then is MethodCode read, so a failed call never reaches
		// that line.
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"IsPayPassWordNull");
		}
		// MethodCode is returned raw; its values are interpreted outside this method.
		String MethodCode = jsonObject.getString( "MethodCode");
		return MethodCode;
	}
	
	/**
	 * 设置支付密码 SetPayPassWord
	 * 
	 * @param  UserID   会员id  NewPayPassWord  新支付密码
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void SetPayPassWord(String UserID, String NewPayPassWord)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("NewPayPassWord", NewPayPassWord);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		// Only UserID is signed; NewPayPassWord and AuthCode are sent unsigned.
		map.put("ValidaKey", MD5.key("UserID=" + UserID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"SetPayPassWord");
		if (!jsonObject.getString(
				"VerifyMsgCode").equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"SetPayPassWord");
		}
	}
	
	
	
	/**
	 * 会员修改支付密码 ChangePayPassWord
	 * 
	 * @param  UserID   用户ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void ChangePayPassWord(String UserID, String NewPayPassWord,String OldPayPassWord)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("NewPayPassWord", NewPayPassWord);
		map.put("OldPayPassWord", OldPayPassWord);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		// UserID and both pay passwords are signed.
		map.put("ValidaKey", MD5.key( "UserID=" + UserID ,
									"OldPayPassWord=" + OldPayPassWord,
									"NewPayPassWord=" + NewPayPassWord));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"ChangePayPassWord");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"ChangePayPassWord");
		}
	}
	
	/**
	 * 发送手机验证码 SendMobileAuthCode
	 * 
	 * @param  Mobile   手机号, ActionID  短信业务类别
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static void SendMobileAuthCode(String Mobile,String ActionID)
			throws ClientProtocolException, JSONException, IOException, NoSuchAlgorithmException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("Mobile", Mobile);
		map.put("ActionID", ActionID);
		// Unlike UserRegisterSendMobileAuthCode, this also sends the session AuthCode. ActionID is
		// not signed.
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("ValidaKey", MD5.key("Mobile=" + Mobile));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"SendMobileAuthCode");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"SendMobileAuthCode");
		}
	}
	
	
	/**
	 * 重置支付密码 ReSetPayPassWord
	 * 
	 * @param  UserID   用户ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void ReSetPayPassWord(String UserID, String SecondCode,String NewPayPassWord)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("SecondCode", SecondCode);
		map.put("NewPayPassWord", NewPayPassWord);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		// UserID and NewPayPassWord are signed; SecondCode is sent unsigned.
		map.put("ValidaKey", MD5.key( "UserID=" + UserID ,"NewPayPassWord=" + NewPayPassWord));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"ReSetPayPassWord");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"ReSetPayPassWord");
		}
	}
	
	
	/**
	 * 购物车订单确认接口 ConfirmOrder
	 * 
	 * @param  UserID   用户ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<ConfirmOrderInfoItemDomain> ConfirmOrder(
			String UserID,
			List<ConfirmOrderInfoItemDomain> coiidList)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		// Not paged: the confirm list is replaced on every call.
		coiidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("ValidaKey", MD5.key("UserID=" + UserID, "AuthCode=" + FiledMark.INFO_AUTHCODE));
		JSONObject productResult = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"ConfirmOrder");
		if (productResult.getString("VerifyMsgCode").toString()
				.equals("1")) {
			JSONArray sourceList = productResult
					.getJSONArray("ConfirmOrderInfoList");
			int listCount = sourceList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject source = sourceList.getJSONObject(i);
				// Each shop group must carry a ConfirmPrdouctInfoList array, spelled exactly as in
				// the response. An absent array throws JSONException.
				JSONArray productList = source
						.getJSONArray("ConfirmPrdouctInfoList");
				int productCount = productList.length();

				ConfirmOrderInfoItemDomain coiid = new ConfirmOrderInfoItemDomain();
				coiid.setBusinessName(source.getString("BusinessName").toString());
				coiid.setSubtotalCount(source.getString("SubtotalCount").toString());
				coiid.setSubtotalAmount(source.getString("SubtotalAmount").toString());
				// TotalCount and TotallAmount are top-level fields copied into every shop group,
				// so any group gives the order totals.
				coiid.setTotalCount(productResult.getString("TotalCount").toString());
				coiid.setTotallAmount(productResult.getString("TotallAmount").toString());

				// cpiidList stays null for a group with no products, so a group's product list may
				// be null rather than empty.
				List<ConfirmOrderInfoItemDomain.ConfirmPrdouctInfoItemDomain> cpiidList = null;
				if (productCount > 0) {
					cpiidList = new ArrayList<ConfirmOrderInfoItemDomain.ConfirmPrdouctInfoItemDomain>();
				}
				for (int j = 0; j < productCount; j++) {
					JSONObject product = productList.getJSONObject(j);
					// ConfirmPrdouctInfoItemDomain is an inner class, so each product is created
					// through its group object coiid.
					ConfirmOrderInfoItemDomain.ConfirmPrdouctInfoItemDomain cpiid = coiid.new ConfirmPrdouctInfoItemDomain();
					cpiid.setShopCartID(product.getString("ShopCartID").toString());
					cpiid.setProductID(product.getString("ProductID").toString());
					cpiid.setProductName(product.getString("ProductName").toString());
					cpiid.setProductType(product.getString("ProductType").toString());
					cpiid.setIsDelivery(product.getString("IsDelivery").toString());
					cpiid.setPurchaseNum(product.getString("PurchaseNum").toString());
					cpiid.setPrice(product.getString("Price").toString());
					cpiidList.add(cpiid);
				}
				coiid.setCpiidList(cpiidList);
				coiidList.add(coiid);
			}
		} else {
			throw new ServerFailedException(productResult.getString(
					"VerifyMsgCode").toString(),
					"ConfirmOrder");
		}
		return coiidList;
	}
	
	
	/**
	 * 获取订单信息 GetOrderInfo
	 * 
	 * @param  UserID   用户ID  OrderID  订单ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static OrderInfoDomain GetOrderInfo(
			String UserID,
			String OrderID,
			List<OrderProductInfoItemDomain> opiidList)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		// opiidList is an output parameter. It is cleared first and then filled with the order's
		// products.
		opiidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("OrderID", OrderID);
		// UserID, AuthCode and OrderID are all signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID, "AuthCode=" + FiledMark.INFO_AUTHCODE, "OrderID=" + OrderID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetOrderInfo");
		if (jsonObject.getString("VerifyMsgCode")
				.toString().equals("1")) {
			OrderInfoDomain oid = new OrderInfoDomain();
			oid.setCreateTime(jsonObject.getString("CreateTime").toString());
			oid.setOrederCode(jsonObject.getString("OrederCode").toString());
			oid.setTotalCount(jsonObject.getString("TotalCount").toString());
			oid.setTotalAccount(jsonObject.getString("TotalAccount").toString());
			oid.setPayType(jsonObject.getString("PayType").toString());

			// The products go into the caller's list and are not attached to the returned
			// OrderInfoDomain, so callers read both after the call.
			JSONArray infoList = jsonObject.getJSONArray("OrderProductInfoList");
			int listCount = infoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = infoList.getJSONObject(i);

				OrderProductInfoItemDomain opiid = new OrderProductInfoItemDomain();
				opiid.setProductType(info.getString("ProductType").toString());
				opiid.setBusinessName(info.getString("BusinessName").toString());
				opiid.setProductID(info.getString("ProductID").toString());
				opiid.setProductName(info.getString("ProductName").toString());
				opiid.setProductImgUrl(info.getString("ProductImgUrl").toString());
				opiid.setPrice(info.getString("Price").toString());
				opiid.setCount(info.getString("Count").toString());
				opiidList.add(opiid);
			}
			// Only the header fields read above are in the returned object.
			return oid;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetOrderInfo");
		}
	}
	
	
	/**
	 * 更改订单状态 ChangeOrderState
	 * 
	 * @param  UserID   用户ID  OrderID  订单ID  ProgressID  订单状态
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void ChangeOrderState(
			String UserID,
			String OrderID,
			String ProgressID)
					throws NoSuchAlgorithmException, ClientProtocolException,
					JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("OrderID", OrderID);
		map.put("ProgressID", ProgressID);
		// UserID, OrderID and ProgressID are signed; ProgressID gives the target state.
		map.put("ValidaKey", MD5.key("UserID=" + UserID, "OrderID=" + OrderID,"ProgressID=" + ProgressID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"ChangeOrderState");
		if (!jsonObject.getString("VerifyMsgCode")
				.toString().equals("1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"ChangeOrderState");
		}
	}
	
	/**
	 * 删除收藏信息 DeleteFavoriteInfo
	 * 
	 * @param UserID 用户ID FavoriteInfoID 收藏ID
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws NoSuchAlgorithmException
	 * @throws ServerFailedException
	 */
	public static void DeleteFavoriteInfo(String UserID, String FavoriteInfoID)
			throws ClientProtocolException, JSONException, IOException, NoSuchAlgorithmException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("FavoriteInfoID", FavoriteInfoID);
		// FavoriteInfoID is the value returned by either favourites list.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"FavoriteInfoID=" + FavoriteInfoID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"DeleteFavoriteInfo");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"DeleteFavoriteInfo");
		}
	}
	
	/**
	 * 重置密码 ReSetPassWord
	 * 
	 * @param Moblie 手机号 SecondCode 安全码  NewPassWord 新密码
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void ReSetPassWord(String Moblie,String SecondCode,String NewPassWord)
			throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		// Moblie is used as-is, both as the map key and in the signed text. No AuthCode is sent;
		// the SecondCode from CheckMobileAuthCode is sent unsigned.
		map.put("Moblie", Moblie);
		map.put("SecondCode", SecondCode);
		map.put("NewPassWord", NewPassWord);
		map.put("ValidaKey", MD5.key("Moblie=" + Moblie,"NewPassWord=" + NewPassWord));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"ReSetPassWord");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"ReSetPassWord");
		}
	}
	
	/**
	 * 获取会员账户操作记录 GetAccountInfoList
	 * 
	 * @param UserID 用户ID AccoutType 账户类型 PageIndex 页码 PageSize 分页输出数量
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<AccountInfoItemDomain> GetAccountInfoList(String UserID,String AccoutType,
			int PageIndex,int PageSize, List<AccountInfoItemDomain> aiidList)
					throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Page 1 clears the records, and later pages append.
		if (PageIndex == 1) {
			aiidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		// AccoutType filters the records but is not signed.
		map.put("AccoutType", AccoutType);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetAccountInfoList");
		if (jsonObject.getString("VerifyMsgCode")
				.toString().equals("1")) {
			JSONArray infoList = jsonObject.getJSONArray("AccountInfoList");
			int listCount = infoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = infoList.getJSONObject(i);

				AccountInfoItemDomain aiid = new AccountInfoItemDomain();
				aiid.setShopName(info.getString("ShopName").toString());
				// The response keys CreatTime and SoureType are read exactly as they are spelled.
				aiid.setCreatTime(info.getString("CreatTime").toString());
				aiid.setSoureType(info.getString("SoureType").toString());
				aiid.setAmount(info.getString("Amount").toString());
				aiid.setTotalCount(jsonObject.getString("TotalCount").toString());
				aiidList.add(aiid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetAccountInfoList");
		}
		return aiidList;
	}
	
	
	/**
	 * 获取产品使用记录 GetProductUseLogInfoList
	 * 
	 * @param UserID 用户ID OrderDetailID 订单详情ID PageIndex 页码 PageSize 分页输出数量
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<ConsumptionInfoItemDomain> GetProductUseLogInfoList(
			String UserID,
			String OrderDetailID,
			int PageIndex,
			int PageSize,
			List<ConsumptionInfoItemDomain> ciidList)
					throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Page 1 clears the usage log, and later pages append.
		if (PageIndex == 1) {
			ciidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("OrderDetailID", OrderDetailID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetProductUseLogInfoList");
		if (jsonObject.getString("VerifyMsgCode")
				.toString().equals("1")) {
			// The log entries arrive in an array named OrderDetailList.
			JSONArray infoList = jsonObject.getJSONArray("OrderDetailList");
			int listCount = infoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = infoList.getJSONObject(i);

				ConsumptionInfoItemDomain ciid = new ConsumptionInfoItemDomain();
				ciid.setProductType(info.getString("ProductType").toString());
				ciid.setProductID(info.getString("ProductID").toString());
				ciid.setProductName(info.getString("ProductName").toString());
				ciid.setPhotoUrl(info.getString("PhotoUrl").toString());
				ciid.setShopName(info.getString("ShopName").toString());
				ciid.setPrice(info.getString("Price").toString());
				ciid.setUseCount(info.getString("UseCount").toString());
				ciid.setCreateTime(info.getString("CreateTime").toString());
				ciid.setShopID(info.getString("ShopID").toString());
				ciid.setSourceID(info.getString("SourceID").toString());
				ciid.setTotalCount(jsonObject.getString("TotalCount").toString());
				// The item's OrderID is filled from the entry's LogID, so here it holds a log
				// identifier.
				ciid.setOrderID(info.getString("LogID").toString());
				ciidList.add(ciid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetProductUseLogInfoList");
		}
		return ciidList;
	}	
	
	/**
	 * 获取商家订单列表 GetBusinessOrderInfoList
	 * 
	 * @param UserID 用户ID PageIndex 页码 PageSize 分页输出数量
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<ConsumptionInfoItemDomain> GetBusinessOrderInfoList(
			String UserID,
			int PageIndex,
			int PageSize,
			List<ConsumptionInfoItemDomain> ciidList)
					throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Page 1 clears the list, and later pages append.
		if (PageIndex == 1) {
			ciidList.clear();
		}
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("UserID", UserID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"PageIndex=" + PageIndex,"PageSize=" + PageSize));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetBusinessOrderInfoList");
		if (jsonObject.getString("VerifyMsgCode")
				.toString().equals("1")) {
			JSONArray infoList = jsonObject.getJSONArray("BusinessOrderInfoList");
			int listCount = infoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = infoList.getJSONObject(i);

				// ConsumptionInfoItemDomain is reused with order fields (Amount, RebateAmount).
				// Its product fields stay unset here.
				ConsumptionInfoItemDomain ciid = new ConsumptionInfoItemDomain();
				ciid.setOrderID(info.getString("OrderID").toString());
				ciid.setShopName(info.getString("ShopName").toString());
				ciid.setAmount(info.getString("Amount").toString());
				ciid.setRebateAmount(info.getString("RebateAmount").toString());
				ciid.setCreateTime(info.getString("CreateTime").toString());
				ciid.setShopID(info.getString("ShopID").toString());
				ciid.setSourceID(info.getString("SourceID").toString());
				ciid.setTotalCount(jsonObject.getString("TotalCount").toString());
				ciidList.add(ciid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetBusinessOrderInfoList");
		}
		return ciidList;
	}	
	
	/**
	 * 获取省份地区列表 GetLocationInfoListForProvince
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<LocationInfoItemDomain> GetLocationInfoListForProvince(
			String ParentID, List<LocationInfoItemDomain> liidList, int HasParent)
			throws NoSuchAlgorithmException, ClientProtocolException,
			JSONException, IOException, ServerFailedException {
		// Not paged: the province list is replaced on every call.
		liidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ParentID", ParentID);
		map.put("HasParent", HasParent);
		map.put("ValidaKey", MD5.key("ParentID=" + ParentID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetLocationInfoListForProvince");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			// The array is ProvinceList, not LocationInfoList as in GetLocationInfoList.
			JSONArray locationInfoList = jsonObject.getJSONArray("ProvinceList");
			int locationList_count = locationInfoList.length();
			for (int i = 0; i < locationList_count; i++) {
				JSONObject info = locationInfoList.getJSONObject(i);

				LocationInfoItemDomain liid = new LocationInfoItemDomain();
				liid.setLocationID(info.getString("LocationID").toString());
				liid.setLocationName(info.getString("LocationName").toString());
				// IsCity is kept as the raw String from the response.
				liid.setIsCity(info.getString("IsCity").toString());
				liidList.add(liid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetLocationInfoListForProvince");
		}
		return liidList;
	}
	
	/** 更改购物车产品数量接口 ChangeShopCartNum
	 * 
	 * @param UserID 用户ID ShopCartID 购物车记录id  PurchaseNum 购买数量
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void ChangeShopCartNum(String UserID,String ShopCartID,String PurchaseNum)
			throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("ShopCartID", ShopCartID);
		map.put("PurchaseNum", PurchaseNum);
		// UserID, ShopCartID and PurchaseNum are all signed. ShopCartID comes from a
		// GetShopCartList item.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"ShopCartID=" + ShopCartID,"PurchaseNum=" + PurchaseNum));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"ChangeShopCartNum");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"ChangeShopCartNum");
		}
	}
	
	/**
	 * 删除购物车中的产品 DeleteShopCart
	 * 
	 * @param UserID 用户ID ShopCartID 购物车记录id
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void DeleteShopCart(String UserID,String ShopCartID)
			throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		map.put("ShopCartID", ShopCartID);
		// UserID and ShopCartID are signed; the call needs a prior login.
		map.put("ValidaKey", MD5.key("UserID=" + UserID,"ShopCartID=" + ShopCartID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"DeleteShopCart");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"DeleteShopCart");
		}
	}
	
	/**
	 * 用户反馈意见 AddSuggestInfo
	 * 
	 * @param UserID 用户ID SuggestSource 反馈来源 SuggestTitle 反馈标题  SuggestContent 反馈内容  Contact 联系方式
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static void AddSuggestInfo(
			String UserID,
			String SuggestSource,
			String SuggestTitle,
			String SuggestContent,
			String Contact)
					throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		// Sends no AuthCode, so it does not depend on a login.
		map.put("UserID", UserID);
		map.put("SuggestSource", SuggestSource);
		map.put("SuggestTitle", SuggestTitle);
		map.put("SuggestContent", SuggestContent);
		map.put("Contact", Contact);
		// The key is built from an empty argument, so none of the request fields are signed.
		map.put("ValidaKey", MD5.key(""));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"AddSuggestInfo");
		if (!jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"AddSuggestInfo");
		}
	}
	
	/**
	 * 获取注册协议信息 GetRegisterAgreement
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static String GetRegisterAgreement()
					throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		// The same empty-argument key as AddSuggestInfo; AppID is the only field sent.
		map.put("ValidaKey", MD5.key(""));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetRegisterAgreement");
		if (jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			// Only the RegisterAgreement string is returned.
			String info = jsonObject.getString("RegisterAgreement").toString();
			return info;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetRegisterAgreement");
		}
	}
	
	/**
	 * 获取购物车产品数量接口 GetShopCartCount
	 * 
	 * @param UserID 用户ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static int GetShopCartCount(String UserID)
					throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("UserID", UserID);
		map.put("AuthCode", FiledMark.INFO_AUTHCODE);
		// Only UserID is signed.
		map.put("ValidaKey", MD5.key("UserID=" + UserID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopCartCount");
		if (jsonObject.getString(
				"VerifyMsgCode").toString().equals(
						"1")) {
			// Integer.valueOf parses Count, so "3" returns 3. A non-numeric or empty value throws
			// NumberFormatException, which is unchecked and not in the throws clause.
			int num = Integer.valueOf(jsonObject.getString("Count").toString());
			return num;
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetShopCartCount");
		}
	}
	
	/**
	 * 获取店铺图片列表 GetShopPhotoInfoList
	 * 
	 * @param ShopID 店铺ID
	 * @throws NoSuchAlgorithmException
	 * @throws ClientProtocolException
	 * @throws JSONException
	 * @throws IOException
	 * @throws ServerFailedException
	 */
	public static List<ShopPhotoInfoItemDomain> GetShopPhotoInfoList(
			String ShopID,int PageIndex,int PageSize,List<ShopPhotoInfoItemDomain> spiidList)
					throws NoSuchAlgorithmException, ClientProtocolException, JSONException, IOException, ServerFailedException {
		// Cleared on every call whatever PageIndex is, so unlike the other paged methods the list
		// holds only the page just fetched.
		spiidList.clear();
		map.clear();
		map.put("AppID", "YOUR_APP_ID");
		map.put("ShopID", ShopID);
		map.put("PageIndex", PageIndex);
		map.put("PageSize", PageSize);
		// Only ShopID is signed; the paging numbers are sent unsigned.
		map.put("ValidaKey", MD5.key("ShopID=" + ShopID));
		JSONObject jsonObject = JsonUtils.getResult(
				"http://service.example/MobileService/ProductService.asmx/", map,
				"GetShopPhotoInfoList");
		if (jsonObject.getString("VerifyMsgCode").toString()
				.equals("1")) {
			JSONArray infoList = jsonObject.getJSONArray("ShopPhotoInfoList");
			int listCount = infoList.length();
			for (int i = 0; i < listCount; i++) {
				JSONObject info = infoList.getJSONObject(i);

				ShopPhotoInfoItemDomain spiid = new ShopPhotoInfoItemDomain();
				spiid.setPhotoID(info.getString("PhotoID").toString());
				spiid.setPhotoUrl(info.getString("PhotoUrl").toString());
				// Each photo keeps both PhotoUrl and PhotoUrlOriginal as they are received.
				spiid.setPhotoUrlOriginal(info.getString("PhotoUrlOriginal").toString());
				spiid.setTotalCount(jsonObject.getString("TotalCount").toString());
				spiidList.add(spiid);
			}
		} else {
			throw new ServerFailedException(jsonObject.getString(
					"VerifyMsgCode").toString(),
					"GetShopPhotoInfoList");
		}
		return spiidList;
	}
}
