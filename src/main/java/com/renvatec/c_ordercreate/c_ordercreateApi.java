/*
 * Ties the "/y_order/create" path to a request and a response object created with each instance.
 */
package com.renvatec.c_ordercreate;

import com.BeeFramework.model.HttpApi;

public class c_ordercreateApi extends HttpApi {
	public static String apiURI = "/y_order/create";

	public c_ordercreateRequest request = new c_ordercreateRequest();
	public c_ordercreateResponse response = new c_ordercreateResponse();
}
