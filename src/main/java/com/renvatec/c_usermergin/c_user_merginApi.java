/*
 * Ties the "/y_user/changesinglestatus" path to a request and response pair that each instance
 * creates fresh.
 */
package com.renvatec.c_usermergin;

import com.BeeFramework.model.HttpApi;

public class c_user_merginApi extends HttpApi
{
	public static String apiURI = "/y_user/changesinglestatus";

	public c_user_merginRequest request = new c_user_merginRequest();
	public c_user_merginResponse response = new c_user_merginResponse();
}
