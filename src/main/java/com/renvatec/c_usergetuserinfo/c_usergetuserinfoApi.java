/*
 * Ties the "/y_user/getuserinfo" path to a request and response pair that each instance creates
 * for one call.
 */
package com.renvatec.c_usergetuserinfo;

import com.BeeFramework.model.HttpApi;

public class c_usergetuserinfoApi extends HttpApi
{
	public static String apiURI = "/y_user/getuserinfo";

	public c_usergetuserinfoRequest request = new c_usergetuserinfoRequest();
	public c_usergetuserinfoResponse response = new c_usergetuserinfoResponse();
}
