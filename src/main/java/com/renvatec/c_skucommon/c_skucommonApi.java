package com.renvatec.c_skucommon;

import com.BeeFramework.model.HttpApi;

public class c_skucommonApi extends HttpApi {
	/**
	 * Static and not final, so one assignment redirects every instance to another path.
	 */
	static public String apiURI = "/y_sku/common";

	public c_skucommonRequest request = new c_skucommonRequest();
	public c_skucommonResponse response = new c_skucommonResponse();
}
