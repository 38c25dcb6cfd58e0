/*
 * Pairs the endpoint path /y_sku/listfavor with one request to fill and one response to read, as
 * an HttpApi subclass.
 */
package com.renvatec.favoritiesHttp;

import com.BeeFramework.model.HttpApi;

public class FavoritiesHttpApi extends HttpApi
{

	public static String apiURI = "/y_sku/listfavor";
	// 定义请求对象
	public FavoritiesHttpRequest request = new FavoritiesHttpRequest();
	// 定义响应对象
	public FavoritiesHttpResponse response = new FavoritiesHttpResponse();

}
