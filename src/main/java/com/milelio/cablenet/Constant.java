/*
 * Holds the network settings shared by the app: connection, read and upload timeouts, the server
 * base address, the relative API paths and the page size.
 */
package com.milelio.cablenet;

/**
 * Every member is static, so callers use the class name and never make an instance.
 */
public class Constant {

	/** 默认的连接超时时间 */
	public final static int MAX_CONNECTION_TIMEOUT = 10000;
	/** 默认的阅读超时时间 */
	public final static int MAX_READ_TIMEOUT = 10000;
	/** 默认的上传超时时间 */
	public final static int MAX_UPLOAD_TIMEOUT = 30000;


	/** 请求地址 */
	public final static String HOST_URL = "http://mobile.newsfeed.example:6091";

	/**
	 * Each path starts with a slash and HOST_URL ends without one, so joining the two gives a
	 * single separator; these fields are not final and can be reassigned at runtime.
	 */
	public static String VERSION_URL = "/API/System/Update.ashx";//版本接口
	public static String CHANNEL_URL = "/API/Channel/List.ashx";//获取频道列表 API+
	public static String BANNER_URL = "/API/Info/Banner/List.ashx";//首页banner API+
	public static String HOME_LIST_URL = "/API/Info/List.ashx";//首页list
	public static String COMPANY_LIST_URL = "/API/Crop/List.ashx";//企业list
	public static String COMPANY_TAB_URL  = "/API/Crop/cropcolum.ashx";//企业tab
	public static String REGIST_URL = "/API/User/Registered.ashx";//注册
	public static String YZM_URL = "/API/User/validCode.ashx";//注册验证码
	public static String LOGIN_URL = "/API/User/Login.ashx";//登录
	public static String SEARCH_FIR_URL = "/API/Search/Info.ashx";//资讯搜索
	public static String SEARCH_SEC_URL = "/API/Search/Crop.ashx";//企业搜索
	public static String CHANGE_PWD_URL = "/API/User/Modifypwd.ashx";//修改密码
	public static String INFORMATION_DETAIL_URL = "/API/Info/View.ashx";//资讯详情
	public static String PUBLISH_COMMENT_URL = "/API/Info/CommentAdd.ashx";//发表评论
	public static String ADD_FAVORITE_URL = "/API/collect/Add.ashx";// 添加收藏
	public static String GET_FAVORITE_URL = "/API/collect/List.ashx";// 收藏列表
	public static String COMPANY_DETAIL_URL = "/API/Crop/View.ashx";//企业详细信息
	public static String INFORMATION_COMMENT_URL = "/API/Info/Comment.ashx";//资讯获取评论
	public static String ACCOUNT_EDIT_URL = "/API/User/ModifyDataALL.ashx";//资料修改
	public static String ACCOUNT_SIMPLE_EDIT_URL = "/API/User/ModifyData.ashx";//简单资料修改
	/**
	 * This path and some that follow are in lower case, unlike the others; the server's case
	 * handling decides whether that matters.
	 */
	public static String ACCOUNT_INFO_URL = "/api/user/searchuser.ashx";//资料获取
	public static String ACCOUNT_NEWPWD_URL = "/api/user/Modifypwd1.ashx";//资料修改邮箱密码
	public static String MARKET_FUTURE_URL = "/API/Market/Futures.ashx";//期货市场
	public static String MARKET_CURRENT_URL = "/API/Market/Cash.ashx";//现货市场
	public static String DEL_FAV_URL = "/API/collect/Delete.ashx";//删除收藏
	public static String GET_MYCOMMENT_URL = "/API/Info/MYComment.ashx";//我的评论
	public static String CANCLE_MYCOLLECT_URL = "/api/collect/deletebyitemid.ashx";
	public static String GETPWD_BYEMAIL_URL = "/api/user/email.ashx";
	public static String VALID_NAME_URL = "/API/User/validName.ashx";
	public static String VALID_PHONE_URL = "/API/user/validMobile.ashx";
	/**
	 * Kept as a String rather than an int, so it can go into request parameters as text.
	 */
	public static String NUM_PER_PAGE="20";
	
}
