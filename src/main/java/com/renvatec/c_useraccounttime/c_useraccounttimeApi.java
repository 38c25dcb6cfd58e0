/*
 * Ties the account-time endpoint path from ApiInterface to a fresh request object on an HttpApi
 * subclass.
 */
package com.renvatec.c_useraccounttime;

import com.BeeFramework.model.HttpApi;
import com.renvatec.ApiInterface;

public class c_useraccounttimeApi extends HttpApi
{
	public static String apiURI = ApiInterface.C_USER_ACCOUNTTIME;
	public c_useraccounttimeRequest request = new c_useraccounttimeRequest();
}
