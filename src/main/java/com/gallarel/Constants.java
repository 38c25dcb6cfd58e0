package com.gallarel;

/**
 * Constants(appId and secretkey).
 */
public class Constants {

	// WeChat app id
    public static final String APP_ID 	= "YOUR_WECHAT_APP_ID";

    /**
     * APP_ID above is the id that AppRegister passes to registerApp.
     */
    public static final String API_KEY = "YOUR_WECHAT_API_KEY";

    public static final String MCH_ID = "YOUR_WECHAT_MCH_ID";
}
