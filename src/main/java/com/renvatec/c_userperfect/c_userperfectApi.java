/*
 * Ties the "/y_user/perfect" path to a request and response pair that each instance creates fresh.
 */
package com.renvatec.c_userperfect;

import com.BeeFramework.model.HttpApi;

public class c_userperfectApi extends HttpApi
{
	public static String apiURI = "/y_user/perfect";

	public c_userperfectRequest request = new c_userperfectRequest();
	public c_userperfectResponse response = new c_userperfectResponse();
}
