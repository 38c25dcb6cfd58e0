/*
 * Loads product lists, product details, order items, favourites, the term dictionary, name checks
 * and cart checks from the server, and keeps the latest list, total count and detail on the model
 * for screens to read. Most operations come in two forms. One fills a request object held in a
 * field, sends it through the base model's ajax and reports to an HttpApiResponse listener. The
 * other builds a string map, enqueues a Retrofit call and reports to a PhCallBack. Both forms take
 * the access token, and often the shop id, from the SESSION singleton, and both pass a reply on
 * only when the base callback check returns false. Next-page calls rely on an earlier first-page
 * call having filled productArrayList, because the next offset is that list's size.
 */
package com.braneza.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import com.BeeFramework.Utils.LogUtil;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.google.gson.Gson;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.SkuDetailInfo;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.service.builder.RetroControl;
import com.renvatec.c_orderproductslist.c_orderProductsListApi;
import com.renvatec.c_shopcarcheck.c_shopcarcheckApi;
import com.renvatec.c_skuaddfavor.c_skuaddfavorApi;
import com.renvatec.c_skudelfavor.c_skudelfavorApi;
import com.renvatec.c_skudetail.c_skudetailApi;
import com.renvatec.c_skugetdict.c_skugetdictApi;
import com.renvatec.c_skulist.c_skulistApi;
import com.renvatec.c_skulist.c_skulistResponse;
import com.renvatec.c_skuverifyname.c_skuverifynameApi;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.renvatec.entity.braneza.ENUM_ERROR_CODE;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Each endpoint has one request object held as a field, and it is reused across calls. Values one
 * call sets stay on it for the next call to that endpoint, and each call replaces the listener
 * stored on it.
 */
public class SkuModel extends BaseModel {

    /**
     * Shared by firstPage, nextPage and both ajax list overloads. Tag, shop_id and
     * parent_category_id set by getGoodsListPro or getGoodsListNext are still on this request when
     * firstPage or nextPage runs, since those two don't reset them.
     */
    c_skulistApi api = new c_skulistApi(); //商品大列表
    c_skudetailApi detail_api = new c_skudetailApi();
    c_skuaddfavorApi favor_api = new c_skuaddfavorApi();
    c_skudelfavorApi del_favor_api = new c_skudelfavorApi();
    // 订单 商品列表
    c_orderProductsListApi order_product_api = new c_orderProductsListApi();
    // 获取术语
    c_skugetdictApi getdict_api = new c_skugetdictApi();
    // 获取购物车商品和计算总价格
    c_shopcarcheckApi check_api = new c_shopcarcheckApi();
    // 校验中英文名
    c_skuverifynameApi verifyname_api = new c_skuverifynameApi();

    public int discount_price;
    /**
     * The server's total count for the current list. Each successful list reply or order-products
     * reply overwrites it, while productArrayList.size() counts the rows loaded so far.
     */
    public int mTotalNumber;
    /**
     * First-page calls clear and refill this list and next-page calls append to it. Its size is
     * the offset the next page asks for.
     */
    public ArrayList<Alpaca> productArrayList = new ArrayList<Alpaca>();
    /**
     * Starts as an empty Alpaca, so it is not null before any detail has loaded. Only the Retrofit
     * getDetail replaces it, and only on a reply that passes the base check.
     */
    public Alpaca product = new Alpaca();

    /**
     * The category sent by firstPage and nextPage; the caller must set it before calling them.
     */
    public String categroy_id;


    public int _new;
    public int hot = 1;

    /**
     * The favourite and name-check calls copy errno and errmsg here before firing the listener, so
     * the listener can read the outcome from the model.
     */
    public int errno;
    public String errmsg;

    public String access_token;

    public SkuModel(Context context) {
        super(context);
        // The city is read once, at construction, through the base model's getCityEnName.
        city = getCityEnName();
    }

    public String city;

    /**
     * The page size for the ajax list calls. The Retrofit list calls send the literal "10", which
     * matches it.
     */
    public final int LIMIT_PER_PAGE = 10;

    //根据条件筛选出各种商品
    public void firstPage(HttpApiResponse businessResponse) {
        // Always asks for the first page: offset 0, and at most LIMIT_PER_PAGE rows for the
        // category in categroy_id.
        api.request.category_id = categroy_id;
        api.request.offset = 0;
        api.request._limit =  LIMIT_PER_PAGE;
        api.request.access_token = SESSION.getInstance().access_token;
        api.httpApiResponse = businessResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        // The reply is parsed into api.response first, so the base check and the
                        // listener both read that parsed object.
                        api.response.fromJson(jo);
                        if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
                            // Only this method writes the cache, and it does so before the list
                            // changes. The cache therefore holds the latest first page and never
                            // any appended pages.
                            saveCache("SKULIST_CACHE", api.response.toJson().toString());
                            productArrayList.clear();
                            // The rows are read as the Retrofit calls read the same reply.
                            productArrayList.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
                            // The total comes from the parsed api.response, while the rows come
                            // from the Gson parse above.
                            mTotalNumber = api.response.data.num;

                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no JSON reply the error is shown, the list is left unchanged and the
                    // listener is not called.
                    showError("网络错误");
                }
            }
        };
        // If the request can't be turned into URL text, URIParams stays empty. The request still
        // goes out as the endpoint followed by a bare "?".
        String URIParams = "";
        try {
            URIParams = Utils.transformJsonToUrl(api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // method(0) is AndroidQuery's GET, so every request field travels in the query string.
        cb.url(api.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
        ajax(cb);
    }

    /**
     * Restores the rows saved by firstPage without a network call. The listener is not fired and
     * mTotalNumber keeps its current value.
     */
    public void loadSkuListCache() {
        String skuListCache = getCache("SKULIST_CACHE");
        if (!TextUtils.isEmpty(skuListCache)) {
            try {
                JSONObject jsonObject = new JSONObject(skuListCache);
                c_skulistResponse response = new c_skulistResponse();
                response.fromJson(jsonObject);
                // Only a cached response with errno OK replaces the list. A missing, empty or
                // unparsable cache leaves the list as it is.
                if (response.errno == ENUM_ERROR_CODE.OK.value()) {
                    productArrayList.clear();
                    productArrayList.addAll(new Gson().fromJson(skuListCache, SkuInfo.class).data.list);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The offset is the number of rows already held. For example, after a first page of 10 rows it
     * asks for offset 10, and after a second full page for offset 20.
     */
    public void nextPage(HttpApiResponse businessResponse) {
        api.request.category_id = categroy_id;
        api.request.offset = productArrayList.size();
        api.request._limit = LIMIT_PER_PAGE;
        api.request.access_token = SESSION.getInstance().access_token;
        api.httpApiResponse = businessResponse;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        api.response.fromJson(jo);
                        if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
                            // Rows are appended, not replaced, so a repeated or overlapping reply
                            // adds duplicate rows.
                            productArrayList.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
                            mTotalNumber = api.response.data.num;

                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        String URIParams = "";
        try {
            URIParams = Utils.transformJsonToUrl(api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(api.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
        ajax(cb);
    }

    // 产品列表! 第零页！
    public void getGoodsListPro(String parent_category_id, String category_id, final PhCallBack<SkuInfo> callback, String tag) {
        // The Retrofit first page sends offset "0" and limit "10", and it sends no shop_id. On
        // success it replaces productArrayList.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("category_id", category_id);
        requestMap.put("parent_category_id", parent_category_id);
        requestMap.put("offset", "0");
        requestMap.put("access_token", SESSION.getInstance().access_token);
        requestMap.put("limit", "10");
        requestMap.put("tag", tag);
        Call<SkuInfo> call = RetroControl.getSimAPi().c_sku_list(requestMap);
        call.enqueue(new Callback<SkuInfo>() {
            @Override
            public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
                // An HTTP error status has no body; it is reported as a failed request.
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                // Inside this anonymous Callback, the two-argument callback(...) resolves to the
                // model's base check. callback.onCall refers to the PhCallBack parameter that
                // shares the name.
                if (!callback(response.body().errno, response.body().errmsg)) {
                    productArrayList.clear();
                    productArrayList.addAll(response.body().data.list);
                    mTotalNumber = response.body().data.num;
                    // The caller gets the whole SkuInfo body after the model's list and total have
                    // already been updated.
                    callback.onCall(response.body());
                }
            }

            @Override
            public void onFailure(Call<SkuInfo> call, Throwable t) {
                showError("网络错误");
            }
        });
    }

    public void getGoodsListPro(String parent_category_id, String categroy_id, HttpApiResponse businessResponse, String tag) {
        // This overload sets tag, shop_id and parent_category_id as well. They stay on the shared
        // api request for later firstPage and nextPage calls.
        api.request.category_id = categroy_id;
        api.request.offset = 0;
        api.request.access_token = SESSION.getInstance().access_token;
        api.request._limit = LIMIT_PER_PAGE;
        api.httpApiResponse = businessResponse;

        api.request.tag = tag;
        api.request.access_token = SESSION.getInstance().access_token;

        // When the session has no usable shop, the code tries to rebuild one from the "shop"
        // preference before shop_id is read.
        if (SESSION.getInstance().shop == null || SESSION.getInstance().shop.id == null) {// 若shop对象不存在，从本地缓存恢复
            CONSIGNEE shop = new CONSIGNEE();
            String shopstr = shared.getString("shop", "");

            if (shopstr != null) {
                try {

                    // If the stored text doesn't parse, the exception is printed and the session
                    // shop keeps its previous value.
                    shop.fromJson(new JSONObject(shopstr));
                    SESSION.getInstance().shop = shop;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // With no shop at all the request goes without shop_id.
        api.request.shop_id = SESSION.getInstance().shop == null ? null : SESSION.getInstance().shop.id;

        api.request.parent_category_id = parent_category_id;

        // Same reply handling as firstPage, except that nothing is saved to the cache.
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        api.response.fromJson(jo);
                        if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
                            productArrayList.clear();
                            productArrayList.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
                            mTotalNumber = api.response.data.num;
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        String URIParams = "";
        try {
            URIParams = Utils.transformJsonToUrl(api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(api.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
        ajax(cb);
    }

    // 产品列表! 下一页！
    public void getGoodsListNext(String parent_category_id, String category_id, final PhCallBack<SkuInfo> callback, String tag) {
        // Asks for the page after the rows already held, using productArrayList.size() as the
        // offset. Unlike the ajax overload, it reads shop.id straight from the session without a
        // null check or a restore from preferences, so a shop must already be in the session.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("category_id", category_id);
        requestMap.put("parent_category_id", parent_category_id);
        requestMap.put("offset", productArrayList.size() + "");
        requestMap.put("access_token", SESSION.getInstance().access_token);
        requestMap.put("shop_id", SESSION.getInstance().shop.id);
        requestMap.put("limit", "10");
        requestMap.put("tag", tag);
        Call<SkuInfo> call = RetroControl.getSimAPi().c_sku_list(requestMap);
        call.enqueue(new Callback<SkuInfo>() {
            @Override
            public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (!callback(response.body().errno, response.body().errmsg)) {
                    // Appends the new rows and refreshes the total before the caller is told.
                    productArrayList.addAll(response.body().data.list);
                    mTotalNumber = response.body().data.num;
                    callback.onCall(response.body());
                }
            }

            @Override
            public void onFailure(Call<SkuInfo> call, Throwable t) {
                showError("网络错误");
            }
        });
    }

    /**
     * Builds the next-page request on the shared api object. The offset is again the current list
     * size.
     */
    public void getGoodsListNext(String parent_categroy_id, String categroy_id, HttpApiResponse businessResponse, String tag) {
        api.request.category_id = categroy_id;
        api.request.parent_category_id = parent_categroy_id;
        api.request.offset = productArrayList.size();
        api.request.access_token = SESSION.getInstance().access_token;
        // No restore from preferences happens here; when the session has no shop, the request
        // carries a null shop_id.
        api.request.shop_id = SESSION.getInstance().shop == null ? null : SESSION.getInstance().shop.id;
        api.request._limit = LIMIT_PER_PAGE;
        api.httpApiResponse = businessResponse;
        api.request.tag = tag;

        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        api.response.fromJson(jo);
                        if (!SkuModel.this.callback(api.response.errno, api.response.errmsg)) {
                            productArrayList.addAll(new Gson().fromJson(jo.toString(), SkuInfo.class).data.list);
                            mTotalNumber = api.response.data.num;
                            // The listener receives the api object itself, so it reads the page
                            // from api.response.
                            api.httpApiResponse.OnHttpResponse(api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        String URIParams = "";
        try {
            URIParams = Utils.transformJsonToUrl(api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(api.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
        ajax(cb);
    }

    //获取商品的详情信息，http请求
    public void getDetail(String id, final PhCallBack<SkuDetailInfo> callBack) {

        // The session shop must be set, because shop.id is read without a check.
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("shop_id", SESSION.getInstance().shop.id);
        requestMap.put("access_token", SESSION.getInstance().access_token);
        requestMap.put("id", id);
        Call<SkuDetailInfo> call = RetroControl.getSimAPi().c_skudetail(requestMap);

        call.enqueue(new Callback<SkuDetailInfo>() {
            @Override
            public void onResponse(Call<SkuDetailInfo> call, Response<SkuDetailInfo> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (!callback(response.body().errno, response.body().errmsg)) {
                    // The detail is stored on the model before the caller's callback runs, so the
                    // callback can read either the body or product.
                    product = response.body().data;
                    callBack.onCall(response.body());
                }
            }

            @Override
            public void onFailure(Call<SkuDetailInfo> call, Throwable t) {
                // A failed detail request shows the network error; callBack is not called.
                t.printStackTrace();
                showError("网络错误");
            }
        });
    }

    public void getDetail(String id, HttpApiResponse businessResponse) {
        // This ajax form leaves product untouched. The listener must read the detail from
        // detail_api.response.
        detail_api.request.id = id;
        detail_api.request.shop_id = SESSION.getInstance().shop.id;
        detail_api.request.access_token = SESSION.getInstance().access_token;

        detail_api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        detail_api.response.fromJson(jo);
                        if (!SkuModel.this.callback(detail_api.response.errno, detail_api.response.errmsg)) {
                            detail_api.httpApiResponse.OnHttpResponse(detail_api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        String URIParams = "";
        try {
            URIParams = Utils.transformJsonToUrl(detail_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(detail_api.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
        // Sent through ajaxProgress instead of the ajax used by the list calls.
        ajaxProgress(cb);
    }

    public void getOrderProductsList(String orderId, final PhCallBack<SkuInfo> callBack) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("access_token", SESSION.getInstance().access_token);
        // Like getDetail, this needs a shop in the session, because shop.id is read directly.
        requestMap.put("shop_id", SESSION.getInstance().shop.id);
        requestMap.put("order_id", orderId);
        Call<SkuInfo> call = RetroControl.getSimAPi().c_orderskulist(requestMap);
        call.enqueue(new Callback<SkuInfo>() {
            @Override
            public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
                if (response.body() == null) {
                    onFailure(call, new HttpException(response));
                    return;
                }
                if (!callback(response.body().errno, response.body().errmsg)) {
                    // The shared product list is emptied and mTotalNumber is set to the order's
                    // count. The order's rows reach the caller only through the response body,
                    // never through productArrayList.
                    productArrayList.clear();
                    mTotalNumber = response.body().data.num;
                    callBack.onCall(response.body());
                }
            }

            @Override
            public void onFailure(Call<SkuInfo> call, Throwable t) {
                t.printStackTrace();
                showError("网络错误");
            }
        });
    }

    /**
     * The ajax form of the order-items request. The session shop must also be set here.
     */
    public void getOrderProductsList(String orderId, HttpApiResponse businessResponse) {
        order_product_api.request.access_token = SESSION.getInstance().access_token;
        order_product_api.request.order_id = orderId;
        order_product_api.request.shop_id = SESSION.getInstance().shop.id;

        order_product_api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {

                        // The raw reply is printed to standard output before it is parsed.
                        System.out.println(jo.toString());

                        order_product_api.response.fromJson(jo);
                        if (!SkuModel.this.callback(order_product_api.response.errno, order_product_api.response.errmsg)) {
                            // As in the Retrofit form, the list is cleared but not refilled. The
                            // listener reads the rows from order_product_api.response.
                            productArrayList.clear();
                            mTotalNumber = order_product_api.response.data.num;
                            order_product_api.httpApiResponse.OnHttpResponse(order_product_api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        String URIParams = "";
        try {
            URIParams = Utils.transformJsonToUrl(order_product_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(order_product_api.apiURI + "?" + URIParams).method(0).type(JSONObject.class);
        ajaxProgress(cb);
    }


    //加入收藏
    public void addFavor(String sku_id, String access_token, HttpApiResponse businessResponse, final int count) {
        // The token comes from the argument, not from SESSION. The count argument decides whether
        // a failed reply is reported.
        favor_api.request.sku_id = sku_id;
        favor_api.request.access_token = access_token;

        favor_api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        favor_api.response.fromJson(jo);
                        // With count 0, every parsed reply goes on to the base check. With any
                        // other count, only an OK reply does. For example, count 2 with a non-OK
                        // errno is dropped there: the base check, the errno fields and the
                        // listener never see it.
                        if(favor_api.response.errno == ENUM_ERROR_CODE.OK.value() || count == 0)
                        {
                            if (!SkuModel.this.callback(favor_api.response.errno, favor_api.response.errmsg)) {
                                errno = favor_api.response.errno;
                                errmsg = favor_api.response.errmsg;
                                favor_api.httpApiResponse.OnHttpResponse(favor_api);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        // This call is sent with a params map instead of a query string. If the request can't be
        // converted, an empty map is sent.
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params = Utils.transformJsonToMap(favor_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(favor_api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }

    /**
     * Passes count 0, so every reply reaches the base check.
     */
    public void addFavor(String sku_id, String access_token, HttpApiResponse businessResponse) {
        addFavor(sku_id, access_token, businessResponse, 0);
    }

    //取消收藏
    public void delFavor(String sku_id, String access_token, HttpApiResponse businessResponse) {
        // The SKU id goes into the request's id field, where addFavor uses sku_id.
        del_favor_api.request.id = sku_id;
        del_favor_api.request.access_token = access_token;

        del_favor_api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        del_favor_api.response.fromJson(jo);
                        if (!SkuModel.this.callback(del_favor_api.response.errno, del_favor_api.response.errmsg)) {
                            errno = del_favor_api.response.errno;
                            errmsg = del_favor_api.response.errmsg;
                            del_favor_api.httpApiResponse.OnHttpResponse(del_favor_api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params = Utils.transformJsonToMap(del_favor_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(del_favor_api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }


    /**
     * 获取所有术语
     *
     * @param businessResponse
     */
    public void getDictDetail(HttpApiResponse businessResponse) {
        // Loads the term dictionary for the current session token. The listener reads the result
        // from getdict_api.response.
        getdict_api.httpApiResponse = businessResponse;
        getdict_api.request.access_token = SESSION.getInstance().access_token;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {

                        // The raw reply is printed to standard output, tagged so it can be found
                        // in the log.
                        System.out.println(" dict name jo------------>" + jo.toString());

                        getdict_api.response.fromJson(jo);
                        if (!SkuModel.this.callback(getdict_api.response.errno, getdict_api.response.errmsg)) {
                            getdict_api.httpApiResponse.OnHttpResponse(getdict_api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params = Utils.transformJsonToMap(getdict_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(getdict_api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }

    /**
     * Unlike the other calls, this one skips the base callback check and handles the
     * expired-session code itself. Every other errno, including error codes, reaches the listener.
     */
    public void verifyProduct(String productName, HttpApiResponse businessResponse) {
        this.verifyname_api.request.name = productName;
        verifyname_api.request.access_token = SESSION.getInstance().access_token;
        this.verifyname_api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {
                        verifyname_api.response.fromJson(jo);
                        errno = verifyname_api.response.errno;
                        errmsg = verifyname_api.response.errmsg;
                        // On an expired session the user is told with a centred toast and sent to
                        // the login screen, and the listener is not called.
                        if (errno == ENUM_ERROR_CODE.SESSION_EXPIRED.value()) {

                            final ToastView toast = new ToastView(mContext, "授权过期，请重新登录");
                            toast.setGravity(Gravity.CENTER | Gravity.CENTER, 0, 0);
                            toast.show();

                            Intent intent = new Intent(mContext, UserLoginActivity.class);
                            intent.putExtra("from", "basemodel");
                            // The token is cleared before the login screen starts, so any call
                            // made afterwards carries a null token until the user logs in again.
                            SESSION.getInstance().access_token = null;
                            mContext.startActivity(intent);

                            // The stored login flag is set to false and written synchronously with
                            // commit.
                            editor.putBoolean("isLogin", false);
                            editor.commit();


                        } else {
                            // errno and errmsg were already copied above, so the listener can tell
                            // success from failure by reading them.
                            verifyname_api.httpApiResponse.OnHttpResponse(verifyname_api);

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络错误");
                }
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params = Utils.transformJsonToMap(verifyname_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(verifyname_api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }

    /**
     * 验证购物车
     * @param info
     * @param callBack
     */
    public void shopskuverify(List<Alpaca> info, final PhCallBack<SkuInfo> callBack) {
        // The caller's list is edited in place. Entries whose numeric id is zero or negative are
        // removed, while entries with a null id are kept.
        if (info != null && info.size() != 0) {
            Iterator<Alpaca> iterator = info.iterator();
            while (iterator.hasNext()) {
                Alpaca s = iterator.next();
                // For example, ids "3", "0", "-1" and null leave "3" and null. An id that isn't an
                // integer makes Integer.valueOf throw NumberFormatException.
                if (s.id != null && Integer.valueOf(s.id) <= 0) {
                    iterator.remove();
                }
            }
            // If the input is null or empty, or nothing is left after filtering, no request is
            // sent and callBack is never called.
            if (info.size() > 0) {
                Map<String, String> requestMap = new HashMap<>();
                Gson gson = new Gson();
                // The remaining items are sent as one JSON array string in sku_detail, with
                // version "1".
                requestMap.put("sku_detail", gson.toJson(info));
                requestMap.put("ver", "1");
                requestMap.put("access_token", SESSION.getInstance().access_token);
                Call<SkuInfo> call = RetroControl.getSimAPi().c_sku_shopskuverify(requestMap);
                call.enqueue(new Callback<SkuInfo>() {
                    @Override
                    public void onResponse(Call<SkuInfo> call, Response<SkuInfo> response) {
                        // The body goes to the caller as it is, with no errno check, and it is
                        // null when the HTTP status is an error.
                        callBack.onCall(response.body());

                    }

                    @Override
                    public void onFailure(Call<SkuInfo> call, Throwable t) {
                        showError("网络连接异常");
                        // On a transport failure the caller gets null after the message is shown,
                        // so callers must handle a null result.
                        callBack.onCall(null);
                    }
                });

            }
        }

    }


    /**
     * 购物车内容实时校验接口
     */
    public void shopskuverify(ArrayList content, HttpApiResponse businessResponse) {
        // The ajax form of the cart check takes the items as given, with no filtering by id.
        check_api.request.access_token = SESSION.getInstance().access_token;
        check_api.request.ver = 1;
        // Clearing sku_detail first keeps items from an earlier check off the shared request.
        check_api.request.sku_detail.clear();
        check_api.request.sku_detail.addAll(content);
        check_api.httpApiResponse = businessResponse;
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status) {
                if (jo != null) {
                    try {

                        // Any exception thrown while parsing or inside the listener is caught and
                        // printed.
                        check_api.response.fromJson(jo);
                        if (!SkuModel.this.callback(check_api.response.errno, check_api.response.errmsg)) {
                            check_api.httpApiResponse.OnHttpResponse(check_api);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showError("网络连接异常");
                    // When no JSON arrives, the AjaxStatus is also passed to LogUtil.output, after
                    // the error message.
                    LogUtil.output(status);
                }
            }
        };
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            params = Utils.transformJsonToMap(check_api.request.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cb.url(check_api.apiURI).type(JSONObject.class).params(params);
        ajax(cb);
    }

}
