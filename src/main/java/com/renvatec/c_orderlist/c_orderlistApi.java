/*
 * Ties the "/y_order/list" path to a request and a response object created with each instance.
 */
package com.renvatec.c_orderlist;

import com.BeeFramework.model.HttpApi;

public class c_orderlistApi extends HttpApi {
	public static String apiURI = "/y_order/list";

	public c_orderlistRequest request = new c_orderlistRequest();
	public c_orderlistResponse response = new c_orderlistResponse();
}
