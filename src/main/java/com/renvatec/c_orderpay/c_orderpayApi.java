/*
 * Ties the "/y_order/pay" path to a request and a response object created with each instance.
 */
package com.renvatec.c_orderpay;

import com.BeeFramework.model.HttpApi;

public class c_orderpayApi extends HttpApi {
	public static String apiURI = "/y_order/pay";

	public c_orderpayRequest request = new c_orderpayRequest();
	public c_orderpayResponse response = new c_orderpayResponse();
}
