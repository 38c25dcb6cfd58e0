/*
 * Pairs the path /user/valid-mobile with one request to fill and one response to read, as an
 * HttpApi subclass.
 */
package com.renvatec.user_volld_mobile;

import com.BeeFramework.model.HttpApi;

public class uservalid_mobileApi extends HttpApi
{

	public static String apiURI = "/user/valid-mobile";
	// 定义请求对象
	public uservalid_mobileRequest request = new uservalid_mobileRequest();
	// 定义响应对象
	public uservalid_mobileResponse response = new uservalid_mobileResponse();

}
