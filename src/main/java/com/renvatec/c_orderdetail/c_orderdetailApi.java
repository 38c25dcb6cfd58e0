/*
 * Ties the "/y_order/detail" path to a request and a response object created with each instance.
 */
package com.renvatec.c_orderdetail;

import com.BeeFramework.model.HttpApi;

public class c_orderdetailApi extends HttpApi {
	public static String apiURI = "/y_order/detail";

	public c_orderdetailRequest request = new c_orderdetailRequest();
	public c_orderdetailResponse response = new c_orderdetailResponse();
}
