/*
 * String keys for city data, local caches, order and cart flags, push and consignee values. Each
 * value equals its constant's name except PUSH and CONSIGNEE.
 */
package com.braneza;

public class CustomAppConst {
    public static final String CITY_LIST = "CITY_LIST";

    public static final String HOT_CITY_LIST = "HOT_CITY_LIST";

    public static final String CITY_DATA = "CITY_DATA";

    public static final String CITY_LOCAL_NAME = "CITY_LOCAL_NAME";
    public static final String CITY_EN_LOCAL_NAME = "CITY_EN_LOCAL_NAME";


    //本地数据缓存
    public static final String CATEGORY_CACHE = "CATEGORY_CACHE";
    public static final String SKULIST_CACHE = "SKULIST_CACHE";
    public static final String BANNER_CACHE = "BANNER_CACHE";

    public static final String FORM_ORDER = "FORM_ORDER";

    //是否从购物车来的标识
    public static final String FROM_SHOPCARD = "FROM_SHOPCARD";
    public static final String ORDER_DATA = "ORDER_DATA";

    //用于推送
    public static final String PUSH = "push";
    public static final String ORDER_ID = "ORDER_ID";
    /**
     * Like PUSH, this value is lowercase and does not match its constant name, so anything
     * comparing the text must use it exactly as written.
     */
    public static final String CONSIGNEE = "consignee";
}
