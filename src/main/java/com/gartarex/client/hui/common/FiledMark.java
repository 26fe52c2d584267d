/*
 * Central holder of shared constants and mutable process-wide session state. It covers the login
 * flag, user and shop ids, current city, last known coordinates and two collections of open
 * activities, which any class can read or overwrite directly. The remaining fields are fixed keys:
 * handler message codes, intent request codes, tab tags, broadcast actions, cache paths and
 * database names. There are also service base URLs and operation names, which JsonUtils.getResult
 * joins as base URL plus method name to form the request address.
 */
package com.gartarex.client.hui.common;

import android.app.Activity;

import com.gartarex.client.hui.domain.UserInfoDomain;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * All members are static, so mutable fields such as the login flag, city and coordinates are one
 * copy per process with no synchronization; a write from any thread or screen changes what every
 * later reader sees.
 */
public class FiledMark {
	
	/**标识公有变量*/
	//用户ID
	public static String INFO_COMMON_UID="0"; 
	//用户登录标识0为未登录，1为已登录
	public static int LOGIN_FLAG=0;
	//应用ID
	public static final String SOAP_APPID="10026";
	//用户编号
	public static String INFO_SOURCEID;
	//手机认证码
	public static String INFO_AUTHCODE="";
	//当前城市编号
	public static String INFO_CITYID="110000";
	//当前城市名称
	public static String INFO_CITYNAME="北京";
	//是否通过手机验证
	public static int INFO_CHECK_STATUS=0;
	//店铺ID
	public static String INFO_SHOPID;
	// 用户对象
	public static UserInfoDomain INFO_USER;
	//纬度
	public static Double LAT=0d;
	//经度
	public static Double LNG=0d;
	
	//数据状态
	public static final int HANDLER_MSG_OK = 11000;
	/**
	 * The three handler status codes 10003, 11000 and 12000 must stay distinct from each other, or
	 * a receiver comparing them could not tell error, success and paging apart.
	 */
	public static final int HANDLER_MSG_ALLERROR = 10003;
	/**
	 * Paging uses its own code, 12000, rather than reusing the success code 11000, so a page of
	 * results can be told apart from a full result.
	 */
	public static final int HANDLER_MSG_PAGING = 12000;
	
	// 刷新标识
	public static final int FINISH = 1193046;
	/**
	 * REMIND (1193045) and FINISH (1193046) are followed by IntentFlags_CITY (1193047) and
	 * IntentFlags_REFRESH (1193048), four consecutive values, so a new code in this group must
	 * avoid all four.
	 */
	public static final int REMIND = 1193045;
	/**
	 * Unlike the other intent codes this one is not final and starts at 0, so any class may
	 * reassign it and every reader then sees the new value.
	 */
	public static int IntentFlags_LOGIN = 0;
	/**
	 * The search-related request codes run consecutively from 100001 to 100004, separate from the
	 * 1193047–1193048 range used for city and refresh.
	 */
	public static final int IntentFlags_SIFI = 100001;
	public static final int IntentFlags_SEARCH = 100002;
	public static final int IntentFlags_CATEGORY = 100003;
	public static final int IntentFlags_BARCODE = 100004;
	public static final int IntentFlags_CITY = 1193047;
	public static final int IntentFlags_REFRESH = 1193048;
	
			
	// 底部标签
	public static final String TAB_SHOPS = "shops";
	/**
	 * Tab tags are compared as strings, so callers should use these constants rather than
	 * literals.
	 */
	public static final String TAB_COUPON = "coupon";
	public static final String TAB_NEARBY = "nearby";
	public static final String TAB_CARD = "card";
	/**
	 * TAB_MY's value is "me", not "my", which is easy to get wrong when matching by hand.
	 */
	public static final String TAB_MY = "me";
	public static final String TAB_MORE="more";
	
	// 广播标识
	public static final String BR_UPDATE_UI = "Update_UI";
	/**
	 * Broadcast action strings must be identical on the sending and receiving side, so both should
	 * reference these constants.
	 */
	public static final String BR_UPDATE_NUM = "Update_NUM";
	public static final String BR_BARCODE_RESULT = "BarCode_Result";
	/**
	 * The logout action's value is "unregisterReceiver", which does not match its constant name;
	 * match on the constant, not on a guessed string.
	 */
	public static final String BR_LOGOUT_BROADCAST = "unregisterReceiver";
	
	// Activity列表
	public static ArrayList<Activity> activityList = new ArrayList<Activity>();
	// Activity对象集合
	public static HashSet<Activity> activityHashSet = new HashSet<Activity>();
	
	//返回成功状态
	public static final String SOAP_RESULT_SUCCEED = "1";
	
	//缓存数据库
	public static final String DB_CACHE_NAME = "GB_Hui.zzh";
	/**
	 * Version number kept alongside DB_CACHE_NAME for the cache database; it is the only database
	 * here with a version constant.
	 */
	public static final int DB_CACHE_VERSION = 1;
	/**
	 * The city database is named separately from the cache database, so the two are distinct
	 * files.
	 */
	public static final String DB_CITY_NAME="city.zzh";
	
	
	//缓存内容文件夹
	public static final String CACHE_CONTENT_FILE = "/sdcard/gartarex/cache/";
	//缓存内容后缀
	public static final String CACHE_CONTENT_SUFFIX = ".xml";
	//缓存图片文件夹
	public static final String CACHE_IMAGE_FILE = "/sdcard/gartarex/image/";
	//缓存图片后缀
	public static final String CACHE_IMAGE_SUFFIX = ".png";
	
	/**SOAP常量*/
	//命名空间
	public static final String SOAP_NAME_SPACES = "http://tempuri.org/";
	//地址
	public static final String SOAP_URL = "http://igb.gartarex.net/MobileService/";
	//点评服务
	public static final String SOAP_HuiCommentService = "http://igb.gartarex.net/MobileService/HuiCommentService.asmx/";
	//产品展示服务
	public static final String SOAP_PRODUCTSHOW = "http://igb.gartarex.net/MobileService/ProductService.asmx/";
	//用户中心服务
	public static final String SOAP_USERCENTER = "http://igb.gartarex.net/MobileService/UserService.asmx/";

	
	//手机端方法调用
	public static final String SOAP_METHOD_GetCategoryInfoList="GetCategoryInfoList";			// 获取常用分类信息
	/**
	 * Every operation name equals its constant's suffix, and JsonUtils.getResult appends it
	 * directly after a base URL ending in "/", so the value must match the server's operation name
	 * exactly, including case; for example SOAP_USERCENTER + SOAP_METHOD_UserLogin.
	 */
	public static final String SOAP_METHOD_GetLocationInfoListForProvince="GetLocationInfoListForProvince";	// 获取当前城市信息
	public static final String SOAP_METHOD_GetSortInfoFilter="GetSortInfoFilter";				// 过滤面板筛选条件
	public static final String SOAP_METHOD_GetShopInfoList="GetShopInfoList";					// 商家列表
	public static final String SOAP_METHOD_GetCategoryInfoListFilter="GetCategoryInfoListFilter";	// 获取分类信息(过滤)
	public static final String SOAP_METHOD_GetLocationInfoListFilter="GetLocationInfoListFilter";	// 获取商业城(过滤)
	/**
	 * Three separate operations return business-location data: this plain list, the filtered one
	 * above, and GetHotLocationInfoList; pick the one whose parameters match the screen.
	 */
	public static final String SOAP_METHOD_GetLocationInfoList="GetLocationInfoList";			// 域名与配置-获取商业城信息
	public static final String SOAP_METHOD_GetCouponShopInfoList="GetCouponShopInfoList";		// 惠券信息
	public static final String SOAP_METHOD_GetCouponInfoList="GetCouponInfoList";				// 惠券列表
	public static final String SOAP_METHOD_GetCouponDetailInfo="GetCouponDetailInfo";			// 惠券详细信息
	public static final String SOAP_METHOD_TakeFreeCoupon="TakeFreeCoupon";						// 免费领取惠券
	public static final String SOAP_METHOD_GetProductUseLogInfoList="GetProductUseLogInfoList";	// 惠券使用记录
	public static final String SOAP_METHOD_GetShopInfoListByLgtLat="GetShopInfoListByLgtLat";	// 通过经纬度读取所有商家
	public static final String SOAP_METHOD_GetCommentInfoByRefs="GetCommentInfoByRefs";			// 获取点评
	public static final String SOAP_METHOD_GetCityInfo="GetCityInfo";							// 获取城市信息
	/**
	 * Two auth-code senders exist: this one for registration and SendMobileAuthCode for other
	 * verification, so the registration flow should use this name.
	 */
	public static final String SOAP_METHOD_UserRegisterSendMobileAuthCode="UserRegisterSendMobileAuthCode";	//注册时的手机认证码发送
	public static final String SOAP_METHOD_CheckMobileAuthCode="CheckMobileAuthCode";			// 验证手机认证码
	public static final String SOAP_METHOD_UserRegister="UserRegister";							// 注册成功
	public static final String SOAP_METHOD_UserLogin="UserLogin";								// 用户登录
	public static final String SOAP_METHOD_SendMobileAuthCode="SendMobileAuthCode";				// 发送手机验证码
	/**
	 * ReSetPassWord resets the login password while ReSetPayPassWord resets the payment password;
	 * the same split holds for ChangePassWord and ChangePayPassWord.
	 */
	public static final String SOAP_METHOD_ReSetPassWord="ReSetPassWord";						// 重置用户登录密码
	public static final String SOAP_METHOD_SetPayPassWord="SetPayPassWord";						// 设置支付密码
	public static final String SOAP_METHOD_GetUserInfo="GetUserInfo";							//获取用户信息,根据SourceId获取用户信息
	public static final String SOAP_METHOD_IsPayPassWordNull="IsPayPassWordNull";				// 判断支付密码是否为空
	public static final String SOAP_METHOD_GetCommentInfo="GetCommentInfo";						// 通过点评编号获取主点评数据
	public static final String SOAP_METHOD_GetReplyInfoList="GetReplyInfoList";					// 通过点评编号获取回复数据列表
	public static final String SOAP_METHOD_AddCommentInfo="AddCommentInfo";						// 添加点评详细记录前,先生成点评id
	public static final String SOAP_METHOD_AddReplyInfo="AddReplyInfo";							// 点评回复
	public static final String SOAP_METHOD_SaveCommentFile="SaveCommentFile";					// 保存点评附件并返回文件编号
	public static final String SOAP_METHOD_GetHotLocationInfoList="GetHotLocationInfoList";		//获取热门商业城
	public static final String SOAP_METHOD_GetCommentInfoList="GetCommentInfoList";				// 获取点评列表
	public static final String SOAP_METHOD_GetFavoriteInfoList="GetFavoriteInfoList";			// 通过用户编号获取收藏记录
	public static final String SOAP_METHOD_GetFavoriteInfoListForShop="GetFavoriteInfoListForShop";	// 通过用户代码，店铺代码获取收藏记录
	public static final String SOAP_METHOD_DeleteFavoriteInfo="DeleteFavoriteInfo";				//通过收藏记录编号删除一条收藏
	public static final String SOAP_METHOD_AddFavoriteInfo="AddFavoriteInfo";					// 添加收藏记录
	public static final String SOAP_METHOD_AddSuggestInfo="AddSuggestInfo";						// 添加建议信息
	public static final String SOAP_METHOD_AddShopCart="AddShopCart"; 							//添加到购物车
	public static final String SOAP_METHOD_GetShopCartList="GetShopCartList";					//获取购物车中对应的购物车列表
	public static final String SOAP_METHOD_GetShopCartCount="GetShopCartCount";					//获取购物车数量
	public static final String SOAP_METHOD_ChangeShopCartNum="ChangeShopCartNum";				//商品数量更改(减、-商品)
	public static final String SOAP_METHOD_DeleteShopCart="DeleteShopCart";						//购物车中商品的移除-商品
	
	/**
	 * Order operations follow from here, covering lists, detail, state change, creation,
	 * confirmation and payment by separate operation names.
	 */
	public static final String SOAP_METHOD_GetOrderInfoList="GetOrderInfoList";					//获得产品提货券列表
	public static final String SOAP_METHOD_GetOrderInfo="GetOrderInfo";							//获得产品提货券详细信息
	public static final String SOAP_METHOD_GetAccountInfoList="GetAccountInfoList";				//获得账户余额
	public static final String SOAP_METHOD_ChangePayPassWord="ChangePayPassWord";				//修改支付密码
	public static final String SOAP_METHOD_ReSetPayPassWord="ReSetPayPassWord";					//重置支付密码
	public static final String SOAP_METHOD_ChangePassWord="ChangePassWord";						//修改登录密码
	public static final String SOAP_METHOD_UserCardBind="UserCardBind";							// 用户卡片绑定
	public static final String SOAP_METHOD_GetUserCardBindList="GetUserCardBindList";			// 用户卡片绑定列表
	public static final String SOAP_METHOD_GetShopMoreInfo="GetShopMoreInfo";					// 获取店铺基本信息(更多)
	public static final String SOAP_METHOD_GetBusinessOrderInfoList="GetBusinessOrderInfoList";	// 获取商户订单
	public static final String SOAP_METHOD_GetShopBaseInfo="GetShopBaseInfo";					// 获取商家账户信息
	public static final String SOAP_METHOD_GetShopPhoneInfoList="GetShopPhoneInfoList";			// 获取商家电话
	public static final String SOAP_METHOD_GetShopPhotoInfoList="GetShopPhotoInfoList";			// 获取店铺图片
	public static final String SOAP_METHOD_ChangeOrderState="ChangeOrderState";					// 改变订单状态
	public static final String SOAP_METHOD_CreateOrder="CreateOrder";							// 创建订单
	public static final String SOAP_METHOD_ConfirmOrder="ConfirmOrder";							// 确认订单
	public static final String SOAP_METHOD_OrderPay="OrderPay";									// 订单支付
	public static final String SOAP_METHOD_AddOrderPayTransferLogInfo="AddOrderPayTransferLogInfo";//订单支付日志
	/**
	 * Only operation in this list without a description; its name is used as written.
	 */
	public static final String SOAP_METHOD_GetRegisterAgreement="GetRegisterAgreement";
	public static final String SOAP_METHOD_AccountBalancePay="AccountBalancePay";				// 账户余额支付
	public static final String SOAP_METHOD_GetOrderDetailInfoList="GetOrderDetailInfoList";				// 获取订单详情列表

	/**支付接口*/
	public static final String ALIPAY_URL = "http://account.gartarex.com/Pay/AliSecurity/Notify.aspx";
}
