/*
 * Gathers constants shared across the user code: plain int intervals and durations, string keys,
 * integer codes and a cache directory path. FILEPATH is the only value computed rather than
 * written literally.
 */
package com.user;

import android.os.Environment;

public class UserAppConst {

	public static final int VERSION_CODE = 1;

	public static final int UPDATE_INTERVAL =1000;

	public static final int INTERVAL = 1000;
	
	public static final String CODE = "code";

	public static final String DATA = "data";
	
	public static final String USER = "user";
	
	public static final String USERPHONE = "userphone";

	public static final String UID = "uid";

	public static final String SID = "sid";
	public static final String ACCESS_TOKEN = "ACCESS_TOKEN";

	public static final String USERINFO = "user_info";

	public static final String MERGINSTATUS = "merginstauts";
	
	public static final String SHOP = "shop";

	public static final String PARTNER = "partner";

	public static final String IS_LOGIN="isLogin";
	
	public static final String USERSHOPPINGCARD="usershoppingcard";

	public static final String USERSHOPPINGCARDORDER="usershoppingcardorder";

	public static final String MOBILE="mobile";

	public static final int UPDATE_TOTAL_DURATION =1000;

	/**
	 * Built once at class initialization by appending a relative path to the external storage
	 * directory. It is not final, so any code may reassign it.
	 */
	public static String FILEPATH = Environment.getExternalStorageDirectory() + "/.YiChao/.cache/";

	public static final int TOTAL_DURATION =60000;

	public static final int PINGTAI = 0;

	public static final int PEIXIAOSHANG = 1;
	
	/**
	 * SEX_UNSET equals 0, the default of an int field, so an int that was never assigned reads as
	 * unset.
	 */
	public static final int SEX_UNSET = 0;

	public static final int SEX_MAN = 1;

	public static final int SEX_WOMAN = 2;

	public static final String PUSH = "push";
	
}
