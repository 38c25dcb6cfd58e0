/*
 * Collects the server endpoint paths as string constants. Paths without a prefix cover product
 * categories and the /user/ login group. The y_-prefixed paths cover user, common, city, category,
 * sku, order, shop and message resources. Each constant is a compile-time String, so callers get
 * the value inlined and must be recompiled after a path changes.
 */
package com.renvatec;

/**
 * Holds static final fields only, so it carries no state and is used purely through its constants.
 */
public class ApiInterface
{
	/**
	 * Sits outside the y_ prefixed groups, like the /user/ paths below.
	 */
	public static final String PRODUCT_CATEGORY_LIST = "/product-category/list";
	
	// 登录相关接口
	public static final String USER_VALID_MOBILE = "/user/valid-mobile";
	/**
	 * The /user/ paths here are separate routes from the /y_user/ ones further down, such as
	 * C_USER_LOGIN. Check which group a caller uses before changing either.
	 */
	public static final String USER_VALID_CODE = "/user/valid-code";
	public static final String USER_PROFILE = "/user/profile";
	public static final String USER_PAY = "/user/pay";
	public static final String USER_UPDATE_AVATAR = "/user/update-avatar";
	
	// 私有接口
	
	//终端登录
	public static final String C_USER_LOGIN 			= "/y_user/login";
	//获取短信认证码
	public static final String C_USER_SENDSMS 			= "/y_user/sendsms";
	//注册信息
	public static final String C_USER_REG 				= "/y_user/reg";
	//完善用户信息
	public static final String C_USER_PERFECT 			= "/y_user/perfect";
	//获取用户信息
	public static final String C_USER_GETUSERINFO 		= "/y_user/getuserinfo";
	//修改密码
	public static final String C_USER_EDIT_PWD 			= "/y_user/editpwd";
	//获取城市列表
	public static final String C_COMMON_CITYLIST 		= "/y_common/citylist";
	//获取区域列表
	public static final String C_COMMON_REGIONLIST 		= "/y_common/regionlist";
	//获取活动列表
	public static final String C_CITY_ACTIVITYLIST 		= "/y_city/activitylist";
	//商品分类（二级）
	public static final String C_CATEGORY_SUB			= "/y_category/sub";
	//商品分类（一级）
	public static final String C_CATEGORY_TOP			= "/y_category/top";
	//商品列表
	public static final String C_SKU_LIST				= "/y_sku/list";
	//热门搜索
	public static final String C_SKU_HOTSEARCH			= "/y_sku/hotsearch";
	//搜索商品
	public static final String C_SKU_SEARCH				= "/y_sku/search";
	//最近搜索商品列表
	public static final String C_SKUSEARCH_HISTOARY		= "/y_sku/hissearch";
	//删除搜索历史记录
	public static final String C_SKUSEARCH_HISTOARY_CLEAR		= "/y_sku/delhissearch";
	//商品详情
	public static final String C_SKU_DETAIL				= "/y_sku/detail";
	//常购商品列表
	public static final String C_SKU_COMMON				= "/y_sku/common";
	//添加收藏
	public static final String C_SKU_ADDFAVOR	= "/y_sku/addfavor";
	//删除收藏
	public static final String C_SKU_DELFAVOR = "/y_sku/delfavor";
	//收藏列表
	public static final String C_SKU_LISTFAVOR = "/y_sku/listfavor";
	//验证商品规格
	public static final String C_SKUVERIFYNAME = "/y_sku/skunameverify";
	/**
	 * Shares the verification heading with C_SKUVERIFYNAME but points at a different /y_sku/
	 * route.
	 */
	public static final String C_SKUCHECKVERIFY = "/y_sku/shopskuverify";
	//获取商品字典表
	public static final String C_SKUGETDICT = "/y_sku/getDict";
	
	//创建订单
	public static final String C_ORDER_CREATE 			= "/y_order/create";
	//获取订单列表
	public static final String C_ORDER_LIST 			= "/y_order/list";
	//取消订单
	public static final String C_ORDER_CANCLE			= "/y_order/cancle";
	//获取订单详情
	public static final String C_ORDER_DETAIL 			= "/y_order/detail";
	//接收订单
	public static final String C_ORDER_RECEIVE 			= "/y_order/receive";
	//订单支付
	public static final String C_ORDER_PAY 				= "/y_order/pay";
	//获取订单商品信息列表
	public static final String C_ORDER_SKULIST			= "/y_order/orderskulist";
	//收入分析接口
	public static final String C_USER_INCOME 			= "/y_user/income";
	//创建超市
	public static final String C_SHOP_CREATE	 			= "/y_shop/create";
	//超市列表
	public static final String C_SHOP_LIST				= "/y_shop/list";
	//超市详情
	public static final String C_SHOP_DETAIL 			= "/y_shop/detail";
	//修改超市
	public static final String C_SHOP_UPDATE 			= "/y_shop/update";
	//删除超市
	public static final String C_SHOP_DELETE	 			= "/y_shop/delete";
	//设置默认物流收货点
	public static final String C_SHOP_UPDATEDEFAULT	= "/y_shop/updatedefault";
	//会员账期充值
	public static final String C_USER_ACCOUNTTIME 				= "";
	
	//消息列表
	public static final String C_MESSAGE_LIST = "/y_message/list";
	//消息数量
	public static final String C_MESSAGE_COUNT = "/y_message/count";
	
	//修改订单状态
	public static final String C_USER_CHANGEORDERSTATE = "/y_user/changesinglestatus";
	
	/**
	 * Belongs with the other /y_user/ routes despite being placed after the message and
	 * order-state entries.
	 */
	public static final String C_USER_LOGOUT = "/y_user/logout";
}
