/*
 * Ties the "/y_user/reg" path to a request and response pair that each instance creates fresh.
 */
package com.renvatec.c_userreg;

import com.BeeFramework.model.HttpApi;

public class c_userregApi extends HttpApi
{
	public static String apiURI = "/y_user/reg";

	public c_userregRequest request = new c_userregRequest();
	public c_userregResponse response = new c_userregResponse();
}
