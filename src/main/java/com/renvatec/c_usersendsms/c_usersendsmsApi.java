/*
 * Ties the "/y_user/sendsms" path to a request and response pair that each instance creates fresh.
 */
package com.renvatec.c_usersendsms;

import com.BeeFramework.model.HttpApi;

public class c_usersendsmsApi extends HttpApi
{
	public static String apiURI = "/y_user/sendsms";

	public c_usersendsmsRequest request = new c_usersendsmsRequest();
	public c_usersendsmsResponse response = new c_usersendsmsResponse();
}
