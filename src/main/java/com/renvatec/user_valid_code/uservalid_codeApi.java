/*
 * Pairs the path /user/valid-code with one request to fill and one response to read, as an HttpApi
 * subclass.
 */
package com.renvatec.user_valid_code;

import com.BeeFramework.model.HttpApi;

public class uservalid_codeApi extends HttpApi
{

	public static String apiURI = "/user/valid-code";
	// 定义请求对象
	public uservalid_codeRequest request = new uservalid_codeRequest();
	// 定义响应对象
	public uservalid_codeResponse response = new uservalid_codeResponse();

}
