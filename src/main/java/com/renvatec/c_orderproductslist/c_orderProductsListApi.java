/*
 * Ties the "/y_order/orderskulist" path to an order SKU list request and response created with
 * each instance.
 */
package com.renvatec.c_orderproductslist;

import com.BeeFramework.model.HttpApi;

public class c_orderProductsListApi extends HttpApi {
	public static String apiURI = "/y_order/orderskulist";

	public c_orderSkulistRequest request = new c_orderSkulistRequest();
	public c_orderSkulistResponse response = new c_orderSkulistResponse();
}
