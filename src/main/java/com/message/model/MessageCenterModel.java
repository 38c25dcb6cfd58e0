/*
 * Loads the user's messages page by page from one GET endpoint and keeps them in order in
 * messagesList. fetchMessagePre asks for offset 0 and replaces the list, while fetchMessageNext
 * asks from the current list size and appends, so it builds on an earlier first-page load. Both
 * reuse the single message_api, writing its request fields and listener before each send, and both
 * do nothing while a request to that URI is still in flight. After parsing, the list changes and
 * the listener runs only when BaseModel's callback returns false for the reply's errno and errmsg.
 */
package com.message.model;

import android.content.Context;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.renvatec.c_messagelist.c_messagelistApi;
import com.renvatec.entity.message.MESSAGE;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages through the user's messages, COUNT_PER_PAGE at a time, keeping the loaded ones in
 * messagesList.
 */
public class MessageCenterModel extends BaseModel {
    /**
     * Shared by both fetch methods. Each accepted call overwrites its request and listener, so the
     * reply reaches the listener of the latest accepted call.
     */
    public c_messagelistApi message_api = new c_messagelistApi();

    /**
     * Static and not final, so a change applies to the page size of every instance.
     */
    public static int COUNT_PER_PAGE = 10;
    public ArrayList<MESSAGE> messagesList = new ArrayList<MESSAGE>();
    public MessageCenterModel(Context context) {
        super(context);
    }

    /**
     * Loads the first page and replaces messagesList with it.
     */
    public void fetchMessagePre(HttpApiResponse bussinessResponse, int ver, String accessToken) {
        // While a request to this URI is pending, the call is dropped without notice and its
        // listener never runs.
        if (!isSendingMessage(c_messagelistApi.apiURI)) {
            message_api.request.access_token = accessToken;
            message_api.request.ver = ver;
            message_api.request._limit = COUNT_PER_PAGE;
            message_api.request.offset = 0;
            message_api.httpApiResponse = bussinessResponse;
            BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

                @Override
                public void callback(String url, JSONObject jo, AjaxStatus status) {
                    try {
                        // With no JSON, the network error is shown and both messagesList and the
                        // listener are left untouched.
                        if (jo == null) {
                            showError("网络错误!");
                            return;
                        }
                        message_api.response.fromJson(jo);
                        if (!MessageCenterModel.this.callback(message_api.response.errno, message_api.response.errmsg)) {
                            // Cleared first so a refresh never keeps older messages. response.data
                            // holds only this page, because fromJson replaces it on each parse.
                            messagesList.clear();
                            messagesList.addAll(message_api.response.data.messages);
                            message_api.httpApiResponse.OnHttpResponse(message_api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            // Empty if toJson throws, and the request then goes out with no parameters.
            String URIParams = "";
            try {
                URIParams = Utils.transformJsonToUrl(message_api.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // method 0 is GET
            cb.url(c_messagelistApi.apiURI+"?"+URIParams).method(0).type(JSONObject.class);
            ajax(cb);
        }
    }

    /**
     * Loads the page after the messages already held and appends it.
     */
    public void fetchMessageNext(HttpApiResponse bussinessResponse, int ver, String accessToken) {
        if (!isSendingMessage(c_messagelistApi.apiURI)) {
            message_api.request.access_token = accessToken;
            message_api.request.ver = ver;
            message_api.request._limit = COUNT_PER_PAGE;
            // The next page begins after what is held. For example, with 20 messages loaded this
            // asks for offset 20 and limit 10.
            message_api.request.offset = messagesList.size();
            message_api.httpApiResponse = bussinessResponse;
            BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

                @Override
                public void callback(String url, JSONObject jo, AjaxStatus status) {
                    try {
                        if (jo == null) {
                            showError("网络错误!");
                            return;
                        }
                        message_api.response.fromJson(jo);
                        if (!MessageCenterModel.this.callback(message_api.response.errno, message_api.response.errmsg)) {
                            // Appended after the held messages. An empty page leaves both the list
                            // and the next offset unchanged.
                            messagesList.addAll(message_api.response.data.messages);
                            message_api.httpApiResponse.OnHttpResponse(message_api);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            };
            String URIParams = "";
            try {
                URIParams = Utils.transformJsonToUrl(message_api.request.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            cb.url(c_messagelistApi.apiURI+"?"+URIParams).method(0).type(JSONObject.class);
            ajax(cb);
        }
    }
}
