/*
 * Retrofit declaration of the product and order endpoints, each a POST to a fixed path under the
 * base URL. Every method takes a string map of options. Most send that map as URL query
 * parameters; shop verification and order creation send it as a form-encoded body instead.
 * Responses are converted into SkuInfo for lists, SkuDetailInfo for one product, and
 * OrderResultInfo for a created order.
 */
package com.braneza.service.proto;

import com.braneza.pojo.OrderResultInfo;
import com.braneza.pojo.SkuDetailInfo;
import com.braneza.pojo.SkuInfo;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface NetApi {
    @POST("/y_sku/list")
    public Call<SkuInfo> c_sku_list(@QueryMap Map<String,String> options);

    @POST("/y_sku/detail")
    public Call<SkuDetailInfo> c_skudetail(@QueryMap Map<String,String> options);

    @POST("/y_sku/search")
    public Call<SkuInfo> c_skusearch(@QueryMap Map<String,String> options);


    @FormUrlEncoded
    @POST("/y_sku/shopskuverify")
    public Call<SkuInfo> c_sku_shopskuverify(@FieldMap   Map<String,String> options);

    @POST("/y_sku/common")
    public Call<SkuInfo> c_ordercommon(@QueryMap Map<String,String> options);

    @POST("/y_sku/listfavor")
    public Call<SkuInfo> c_skufavorlist(@QueryMap Map<String,String> options);

    @FormUrlEncoded
    @POST("/y_order/create")
    public Call<OrderResultInfo> c_ordercreate(@FieldMap   Map<String,String> options);


    @POST("/y_order/orderskulist")
    public Call<SkuInfo> c_orderskulist(@QueryMap Map<String,String> options);


}
