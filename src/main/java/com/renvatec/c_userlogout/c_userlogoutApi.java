/*
 * Ties the "/y_user/logout" path to a request and response pair that each instance creates fresh.
 */
package com.renvatec.c_userlogout;

import com.BeeFramework.model.HttpApi;

public class c_userlogoutApi extends HttpApi
{
	public static String apiURI = "/y_user/logout";

	public c_userlogoutRequest request = new c_userlogoutRequest();
	public c_userlogoutResponse response = new c_userlogoutResponse();
}
