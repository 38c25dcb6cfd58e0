/*
 * Global static settings: a debug flag, the server base URL read from BeeQuery.serviceUrl() when
 * the class initializes, and the database file name.
 */
package com.braneza.service.builder;

import com.BeeFramework.model.BeeQuery;

public class Config {
    public static boolean DE_BUG=true;   //调式模式
    public static String BASE_URL = BeeQuery.serviceUrl(); //后台服务器地址
    public static String  DB_NAME="sku.db";

}
