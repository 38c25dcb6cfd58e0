/*
 * Ties the "/y_user/login" path to a request and response pair that each instance creates fresh.
 */
package com.renvatec.c_userlogin;

import com.BeeFramework.model.HttpApi;

public class c_userloginApi extends HttpApi
{
	public static String apiURI = "/y_user/login";

	public c_userloginRequest request = new c_userloginRequest();
	public c_userloginResponse response = new c_userloginResponse();
}
