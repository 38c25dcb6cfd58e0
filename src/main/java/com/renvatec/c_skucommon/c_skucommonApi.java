/*
 * Binds the relative path "/y_sku/common" to a c_manyorderRequest from the c_manyorder package and
 * to a c_skucommonResponse, on an HttpApi subclass.
 */
package com.renvatec.c_skucommon;

import com.BeeFramework.model.HttpApi;
import com.renvatec.c_manyorder.c_manyorderRequest;

public class c_skucommonApi extends HttpApi {
	static public String apiURI = "/y_sku/common";

	public c_manyorderRequest request = new c_manyorderRequest();
	public c_skucommonResponse response = new c_skucommonResponse();
}
