/*
 * Ties the "/y_order/receive" path to a request and a response object created with each instance.
 */
package com.renvatec.c_orderreceive;

import com.BeeFramework.model.HttpApi;

public class c_orderreceiveApi extends HttpApi {
	public static String apiURI = "/y_order/receive";

	public c_orderreceiveRequest request = new c_orderreceiveRequest();
	public c_orderreceiveResponse response = new c_orderreceiveResponse();
}
