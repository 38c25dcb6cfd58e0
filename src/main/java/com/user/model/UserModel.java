/*
 * Wraps the user account endpoints (login codes, sign-up, password and profile edits, user info,
 * avatar, logout, account time, merge status) as asynchronous requests. Each public method fills a
 * request object with ver 1, turns it into a parameter map and sends it through the inherited ajax
 * helpers with an anonymous BeeCallback. On success most callbacks update the inherited
 * editor/shared store and the SESSION singleton, then call OnMessageResponse; on an error code
 * they pass the code and message to callback instead. Calls needing access_token expect SESSION to
 * already hold one, as after signup or login.
 */
package com.user.model;

import android.content.Context;
import android.provider.Settings;

import com.BeeFramework.Utils.Utils;
import com.BeeFramework.model.BaseModel;
import com.BeeFramework.model.BeeCallback;
import com.BeeFramework.model.HttpApiResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.braneza.model.ShoppingCartModel;
import com.renvatec.c_messagecount.c_messagecountRequest;
import com.renvatec.c_messagecount.c_messagecountResponse;
import com.renvatec.c_useraccounttime.c_useraccounttimeApi;
import com.renvatec.c_useraccounttime.c_useraccounttimeRequest;
import com.renvatec.c_usereditpwd.c_usereditpwdApi;
import com.renvatec.c_usereditpwd.c_usereditpwdRequest;
import com.renvatec.c_usereditpwd.c_usereditpwdResponse;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoApi;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoRequest;
import com.renvatec.c_usergetuserinfo.c_usergetuserinfoResponse;
import com.renvatec.c_userlogout.c_userlogoutApi;
import com.renvatec.c_userlogout.c_userlogoutRequest;
import com.renvatec.c_userlogout.c_userlogoutResponse;
import com.renvatec.c_usermergin.c_user_merginApi;
import com.renvatec.c_userperfect.c_userperfectApi;
import com.renvatec.c_userperfect.c_userperfectRequest;
import com.renvatec.c_userperfect.c_userperfectResponse;
import com.renvatec.c_userreg.c_userregRequest;
import com.renvatec.c_userreg.c_userregResponse;
import com.renvatec.c_usersendsms.c_usersendsmsRequest;
import com.renvatec.c_usersendsms.c_usersendsmsResponse;
import com.renvatec.entity.braneza.CITY;
import com.renvatec.entity.user.USER;
import com.renvatec.entity.user.USERDATA;
import com.renvatec.user_update_avatar.userupdate_avatarRequest;
import com.renvatec.user_valid_code.uservalid_codeRequest;
import com.renvatec.user_valid_code.uservalid_codeResponse;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserModel extends BaseModel
{
	public Context context;
	/**
	 * Holds the parsed response of the latest getUserInfo reply; it is replaced on each reply,
	 * even when the reply carries an error.
	 */
	public c_usergetuserinfoResponse mresponse;
	private CITY new_city;
	public USER user;
	/**
	 * Created once in the constructor and reused by every mergin call, so its request, response
	 * and listener are shared between calls.
	 */
	public c_user_merginApi api;
			
	public UserModel(Context context)
	{
		super(context);
		this.context = context;
		this.api = new c_user_merginApi();
	}

	/**
	 * Sends a GET request (method 0) with the token in the query string rather than in a parameter
	 * map, and goes through ajax instead of ajaxProgress.
	 */
	public void getMessagenum() throws JSONException {
		c_messagecountRequest request = new c_messagecountRequest();
		request.access_token = SESSION.getInstance().access_token;
		request.ver = 1;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try {
					// The generic callback runs first for every reply, including a null body; the
					// specific handling below runs only when a JSON body came back.
					UserModel.this.callback(this, url, jo, status);
                	if (jo != null) {
                		c_messagecountResponse response = new c_messagecountResponse();
    					response.fromJson(jo);
    					// This endpoint reports failure through error_code/error_desc, not
    					// errno/errmsg as the other responses here do.
    					if (response.error_code == 0) {
                    		UserModel.this.OnMessageResponse(url, jo, status); 
                    		} else {
                    		UserModel.this.callback(response.error_code,response.error_desc);
                    	}
                	}
                } catch (JSONException e) {
    				e.printStackTrace();
    			}
            }			
		};
		cb.url("/y_message/count?access_token="+ request.access_token).method(0).type(JSONObject.class);
		this.ajax(cb);
	}
	
	/**
	 * Requests an SMS code for password recovery; codeType is narrowed to int, so values outside
	 * the int range wrap.
	 */
	public void code(String mobile, long codeType) {
		c_usersendsmsRequest request = new c_usersendsmsRequest();
		request.ver = 1;
		request.mobile = mobile;
		request.send_type = (int) codeType;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status)
	            {
	            	try {
						UserModel.this.callback(this, url, jo, status);
						if ( jo != null ) {
							c_usersendsmsResponse response = new c_usersendsmsResponse();
							response.fromJson(jo);
							if (response.errno == 0) {
								UserModel.this.OnMessageResponse(url, jo, status);
							} else {
								UserModel.this.callback(response.errno, response.errmsg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }			
	    };
	    // The whole request is sent as one JSON string under the key "json", unlike validPhone and
	    // signup, which flatten the fields into separate parameters.
	    Map param = new HashMap();
	    try {
			param.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}            
	    cb.url("/c_user/findpwd").type(JSONObject.class).params(param);
	    this.ajaxProgress(cb);
	}
	
	public void validPhone(String mobile, long codeType) {
		c_usersendsmsRequest request = new c_usersendsmsRequest();
		request.ver = 1;
		request.mobile = mobile;
		request.send_type = (int) codeType;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status)
	            {
	            	try {
						UserModel.this.callback(this, url, jo, status);
						if ( jo != null ) {
							c_usersendsmsResponse response = new c_usersendsmsResponse();
							response.fromJson(jo);
							if (response.errno == 0) {
								UserModel.this.OnMessageResponse(url, jo, status);
							} else {
								UserModel.this.callback(response.errno, response.errmsg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }			
	    };

	    Map<String, Object> param = new HashMap();
	    try {
			// Replaces the empty map with one entry per request field; on a JSONException the
			// empty map is kept and sent.
			param = Utils.transformJsonToMap(request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    cb.url("/y_user/sendsms").type(JSONObject.class).params(param);
	    this.ajaxProgress(cb);
	}
	
	public void validCode(String mobile, String code, long codeType) {
		uservalid_codeRequest request = new uservalid_codeRequest();
		request.ver = 1;
		request.mobile = mobile;
		request.code = code;
		request.type = (int) codeType;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
	            @Override
	            public void callback(String url, JSONObject jo, AjaxStatus status)
	            {
	            	try {
						UserModel.this.callback(this, url, jo, status);
						if ( jo != null ) {
							uservalid_codeResponse response = new uservalid_codeResponse();
							response.fromJson(jo);
							// Success for this endpoint is errno 1, whereas the other handlers
							// treat 0 as success.
							if (response.errno == 1) {
								UserModel.this.OnMessageResponse(url, jo, status);
							} else {
								UserModel.this.callback(response.errno, response.errmsg);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
	            }			
	    };
	    
	    Map param = new HashMap();
	    try {
			param.put("json", request.toJson().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}            
	    cb.url("/user/valid-code").type(JSONObject.class).params(param);
	    this.ajaxProgress(cb);
	}
	
	/**
	 * sale_id must not be null because its length is read; an empty string leaves the request's
	 * sale_id unset.
	 */
	public void signup(String mobile, String password, String code,String sale_id)
	{
		c_userregRequest request = new c_userregRequest();
		// The device token is the platform ANDROID_ID of this device.
		request.device_token = Settings.Secure.getString(this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
		request.device_type = "android";
		request.ver = 1;
		request.mobile =  mobile;
		request.pwd =  password;
		// The confirmation is always the same value as the password, so the server's match check
		// cannot fail from this client.
		request.confirm_pwd =  password;
		request.code =  code;
		if (sale_id.length()>0) {
			request.sale_id = sale_id;
		}
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try {
					UserModel.this.callback(this, url, jo, status);
					
					if ( jo != null ) {
						c_userregResponse response = new c_userregResponse();
						response.fromJson(jo);
						if (response.errno == 0) {
							// The user record is stored as JSON text before isLogin is set, and
							// both are committed together.
							editor.putString("user", response.data.info.toJson().toString());
							editor.putBoolean("isLogin", true);
							editor.commit();
							// uid and sid are read back from keys this method does not write, so
							// they reflect earlier stored values, with defaults "0" and "".
							SESSION.getInstance().uid = shared.getString("uid", "0");
							SESSION.getInstance().sid = shared.getString("sid", "");
							UserModel.this.OnMessageResponse(url, jo, status); 
						} else {
							UserModel.this.callback(response.errno, response.errmsg);
						}
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }			
	    };

	    Map<String, Object> params = new HashMap();
	    try {
			JSONObject jsonObject = request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    cb.url("/y_user/reg").type(JSONObject.class).params(params);
	    this.ajaxProgress(cb);

	}

	public void updatePassword(String oldPassword,String newPassword) {
		c_usereditpwdRequest request = new c_usereditpwdRequest();	
		// The new password fills both new_pwd and confirm_pwd.
		request.confirm_pwd = newPassword;
		request.new_pwd = newPassword;
		request.pwd = oldPassword;
		request.ver = 1;
		request.access_token = SESSION.getInstance().access_token;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try {
					UserModel.this.callback(this, url, jo, status);
					
					if ( jo != null ) {
						c_usereditpwdResponse response = new c_usereditpwdResponse();
						response.fromJson(jo);
						
						if (response.errno == 0) {						
							// Without the UserModel.this qualifier this still resolves to the
							// outer model's OnMessageResponse, since the callback does not define
							// one.
							OnMessageResponse(url, jo, status); 						
						} else {
							UserModel.this.callback(response.errno, response.errmsg);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }			
	    };

	    Map<String, Object> params = new HashMap();
	    try {
			JSONObject jsonObject = request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    cb.url(c_usereditpwdApi.apiURI).type(JSONObject.class).params(params);
	    this.ajaxProgress(cb);
	}

	/**
	 * Parameters are final because the success callback writes them into the stored user record
	 * after the reply arrives.
	 */
	public void updateProfile(final String name, final int sex, final String address, final String job) {
		c_userperfectRequest request = new c_userperfectRequest();	
		request.sex = sex;
		request.ver = 1;
		request.real_name = name;
		request.address = address;
		request.position = job;
		request.access_token = SESSION.getInstance().access_token;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try {
					UserModel.this.callback(this, url, jo, status);
					
					if ( jo != null ) {
						c_userperfectResponse response = new c_userperfectResponse();
						response.fromJson(jo);
						
						if (response.errno == 0) {
							
						    // The stored user is reloaded and only the four edited fields are
						    // overwritten, so other saved fields survive the update.
						    String userstr = shared.getString("user", "");
						    USER user = new USER();
						    try {
								JSONObject jsonObject = new JSONObject(userstr);
								user.fromJson(jsonObject);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							user.real_name = name;
							user.sex = sex;
							user.address = address;
							user.position = job;
							
							editor.putString("user",user.toJson().toString());
							editor.commit();
							
							UserModel.this.OnMessageResponse(url, jo, status); 
							
						} else {
							UserModel.this.callback(response.errno, response.errmsg);
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }			
	    };

	    Map<String, Object> params = new HashMap();
	    try {
			JSONObject jsonObject = request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    cb.url(c_userperfectApi.apiURI).type(JSONObject.class).params(params);
	    this.ajaxProgress(cb);
	}
	
	public void getUserInfo() {
		c_usergetuserinfoRequest request = new c_usergetuserinfoRequest();
		request.access_token = SESSION.getInstance().access_token;
		request.ver = 1;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try {
					UserModel.this.callback(this, url, jo, status);
					if (jo != null) {
						// Assigned to the field rather than a local so the full reply stays
						// available to other code after the callback returns.
						mresponse = new c_usergetuserinfoResponse();
						mresponse.fromJson(jo);
						if (mresponse.errno == 0) {
							USERDATA userdata = mresponse.userdata;
							//存入预先准备的数据
							USER user = userdata.user;
							// Saves user, shop and the whole user data block as separate JSON
							// strings so each can be read back on its own.
							editor.putString("user", user.toJson().toString());
							
							editor.putString("shop", userdata.shop.toJson().toString());
							
							editor.putString("data", userdata.toJson().toString());
							
							//将city存入Sharedpreference
							new_city = new CITY();
							// The city entry is built from the user's city_id, city and
							// local_name, so a later reader of CITY_DATA gets the user's current
							// city.
							new_city.id = mresponse.userdata.user.city_id;
							new_city.en_name = mresponse.userdata.user.city;
							new_city.local_name = mresponse.userdata.user.local_name;
							editor.putString("CITY_DATA", new_city.toJson().toString());
							
							// The commit comes before the SESSION fields are set and before
							// listeners are notified, so anything reacting to the notice can read
							// the saved values.
							editor.commit();
							SESSION.getInstance().shop = userdata.shop;
							SESSION.getInstance().shopOwners = userdata.ShopOwners;
							SESSION.getInstance().userInfo = userdata.user;
							
							UserModel.this.OnMessageResponse(url, jo, status);
							
						} else {
							UserModel.this.callback(mresponse.errno, mresponse.errmsg);
						}
						
						
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }			
	    };
	    
	    Map<String, Object> params = new HashMap();
	    try {
			JSONObject jsonObject = request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    cb.url(c_usergetuserinfoApi.apiURI).type(JSONObject.class).params(params);
	    this.ajaxProgress(cb);
	}
	
	/**
	 * Authenticates with uid and sid instead of access_token, and the reply handler does nothing.
	 */
	public void updateAvatar(File avatar) {
		userupdate_avatarRequest request = new userupdate_avatarRequest();
		request.uid = SESSION.getInstance().uid;
		request.sid = SESSION.getInstance().sid;
		request.ver = 1;
		
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {}			
	    };

	    Map<String, Object> params = new HashMap();
	    try {
			JSONObject jsonObject = request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
			if (avatar != null) {
				// The file is added after the fields are flattened; if serialization fails the map
				// stays empty and the file is not sent either.
				params.put("avatar", avatar);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    cb.url("/user/update-avatar").type(JSONObject.class).params(params);
	    this.ajaxProgress(cb);
	}
	
	public void loginout() {
		c_userlogoutRequest request = new c_userlogoutRequest();
		request.access_token = SESSION.getInstance().access_token;
		request.ver = 1;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
				try {
					UserModel.this.callback(this, url, jo, status);
					// The local sign-out below runs for any non-null reply; the parsed errno is
					// not checked.
					if (jo != null) {
						c_userlogoutResponse response = new c_userlogoutResponse();
						response.fromJson(jo);
						
						//退出前保存购物车
						ShoppingCartModel.getInstance().saveShoppingCard(shared.getString("userphone", ""));

						// Clears the stored user record and login flag first, then the in-memory
						// session fields, then the cart.
						editor.putString("user", null);
						editor.putBoolean("isLogin",false);
						editor.commit();
						
						SESSION.getInstance().access_token = null;
						SESSION.getInstance().userInfo = null;
						SESSION.getInstance().shopOwners = null;
						ShoppingCartModel.getInstance().clearProduct();
						UserModel.this.OnMessageResponse(url, jo, status);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		Map<String, Object> params = new HashMap();
		try {
			JSONObject jsonObject = request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_userlogoutApi.apiURI).type(JSONObject.class).params(params);
		this.ajaxProgress(cb);
	}
	
	/**
	 * Needs a stored user record for pay_day_id; if none parses, the blank USER's pay_day_id is
	 * sent. The reply handler is empty.
	 */
	public void getAccountTime() {
		String userstr = shared.getString("user", "");
	    USER user = new USER();
	    try {
			JSONObject jsonObject = new JSONObject(userstr);
			user.fromJson(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		c_useraccounttimeRequest request = new c_useraccounttimeRequest();
		request.access_token = SESSION.getInstance().access_token;
		request.ver = 1;
		request.pay_day_id = user.pay_day_id;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject jo, AjaxStatus status) {
			
			}
		};
		Map<String, Object> params = new HashMap();
		try {
			JSONObject jsonObject = request.toJson();
			params = Utils.transformJsonToMap(jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		cb.url(c_useraccounttimeApi.apiURI).type(JSONObject.class).params(params);
		this.ajaxProgress(cb);
	}

	/**
	 * The caller's listener is stored on the shared api object and receives the api itself, so it
	 * reads the reply from api.response.
	 */
	public void mergin(HttpApiResponse httpApiResponse) {
		this.api.httpApiResponse = httpApiResponse;
		BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject jo, AjaxStatus status)
            {
            	try {
					// The body is parsed before the null check, and the generic callback used by
					// the other methods is not called here.
					api.response.fromJson(jo);
					
					if ( jo != null ) {
						if (api.response.errno == 0) {
							// On success the merge status is cached under "merginstauts" before
							// the listener is told.
							saveCache("merginstauts", api.response.mergin.status);
							api.httpApiResponse.OnHttpResponse(api);
						} else {
							// On failure the message is shown first and the listener is still
							// called, so it must check api.response.errno itself.
							showError(api.response.errmsg);
		                	api.httpApiResponse.OnHttpResponse(api);	
						}
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
            }
	    
		    
		};

	    Map<String, Object> params = new HashMap();
	    try {
			// The request comes from the shared api object, so callers set api.request before
			// calling mergin.
			params = Utils.transformJsonToMap(api.request.toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	    cb.url(c_user_merginApi.apiURI).type(JSONObject.class).params(params);
	    this.ajaxProgress(cb);

	}
}
