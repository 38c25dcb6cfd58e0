/*
 * Shows the user's account page inside a pull-to-refresh scroll view and switches it between a
 * logged-in and a logged-out layout. The login state comes from the "user_info" SharedPreferences:
 * the "isLogin" flag plus a JSON "user" string, both read by refreshState. onCreateView inflates
 * and wires the views, calls refreshState, and registers with EventBus and as a UserModel response
 * listener. onResume and pull-to-refresh ask UserModel for fresh user info, and OnMessageResponse
 * routes each reply by URL suffix back into refreshState or the message badge. Most clicks open a
 * screen only when islogon is true and show a toast otherwise.
 */
package com.user.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.BeeFramework.Fragment.BaseFragment;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.XScrollView;
import com.external.maxwin.view.XScrollView.IXScrollViewListener;
import com.nordadex.differprice.R;
import com.user.UserMessageConstant;
import com.braneza.CustomMessageConstant;
import com.braneza.activity.MainActivity;
import com.braneza.activity.OrderListActivity;
import com.braneza.activity.PaymentDetailActivity;
import com.braneza.model.ShoppingCartModel;
import com.landanor.activity.UserAccount;
import com.renvatec.entity.user.USER;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.user.model.SESSION;
import com.user.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements clicks for its own views, BusinessResponse for UserModel network replies, and
 * IXScrollViewListener for the pull-to-refresh callbacks.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ProfileFragment extends BaseFragment implements OnClickListener,
		BusinessResponse, IXScrollViewListener {
	private Button mLoginButton;
	private Button mLogoutButton;
	/*定义主界面UI，并加载*/
	private View mProfileView;
	private ScrollView mProfileScrollView;
	private LinearLayout mLoginLayout;
	private LinearLayout mNameLayout;
	private LinearLayout mOrderLayout;
	private LinearLayout mMoneyLayout;
	private LinearLayout mStoreLayout;
	private LinearLayout mPasswordLayout;
	private LinearLayout mUserMessageLayout;
	private LinearLayout mCollectLayout;
	private LinearLayout mAccountTimeLayout;
	private LinearLayout mPaymentDetailLayout;
	private LinearLayout mUserTypeLayout;
	private LinearLayout mAboutUsLayout;
	private LinearLayout mCheckUpdateLayout;
	private TextView money_text;
	private TextView phone;
	private TextView store_text;
	private TextView usermessage_text;
	private TextView type_text;
	private TextView service_phone;
	private LinearLayout mTelephoneLayout;
	private TextView helptime_text;
	private View line1;
	private View line2;
	private View line_money;
	/**
	 * One Intent is reused by most click cases through setClass, so extras put on it earlier (the
	 * balance for money_layout, "weburl" for about_us) stay on it for later launches through this
	 * field.
	 */
	private Intent intent = null;
	private UserModel mUserModel;
	/**
	 * Holds the "user_info" preferences; refreshState reads "isLogin" and "user" from it and
	 * writes "userphone" through editor.
	 */
	private SharedPreferences shared;
	private String userStr = null;
	private Editor editor;
	/**
	 * Set only by refreshState and read by onClick to decide between navigating and showing a
	 * login toast.
	 */
	private boolean islogon = false;
	/**
	 * Balance string from the last parsed user, handed to UserAccount; stays null until a user
	 * JSON has parsed.
	 */
	private String usermoney;
	private TextView collect_text;
	private TextView updata_desc;
	/**
	 * Blocks a second update check while one is in flight; the update listener clears it when it
	 * handles a result.
	 */
	private boolean isclickupdate = false;
	/**
	 * Created once in initview and reused for each "no update" notice.
	 */
	private Dialog dialog;
	private XScrollView mProfileRefreshScrollView;
	/**
	 * Credit-period label built in refreshState from pay_day_id and shown inside type_text.
	 */
	private String accountTime = null;

	/*新建刷新页面*/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The outer layout holds the lv_profile XScrollView; the actual profile content is
		// inflated separately.
		View mainView = inflater.inflate(R.layout.profile, null);
			// These must exist before refreshState runs below, since it reads shared, writes
			// through editor, and later handlers use intent and mUserModel.
			intent = new Intent();
			shared = getActivity().getSharedPreferences("user_info",
					Context.MODE_PRIVATE);
			editor = shared.edit();
			mUserModel = new UserModel(getActivity());

		// Order matters: this inflates mProfileView, which initview searches, initview fills the
		// fields that initClickListener and refreshState use.
		initRefreshScorllView(mainView);
		initview(mProfileView);
		initClickListener();
		refreshState();
		// onCreateView can run again for the same fragment while unregister happens only in
		// onDestroy, so the check keeps the fragment from being registered twice.
		if (!EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().register(this);
		}
		// Replies to getUserInfo, getMessagenum and loginout arrive in OnMessageResponse.
		mUserModel.addResponseListener(this);
		return mainView;
	}

	
	
	private void initRefreshScorllView(View view) {
		mProfileRefreshScrollView = (XScrollView) view.findViewById(R.id.lv_profile);
		// The content view is handed to XScrollView through setView, and this fragment receives
		// its onRefresh and onLoadMore callbacks.
		mProfileView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_profile_layout, null);
		mProfileRefreshScrollView.setView(mProfileView);
		mProfileRefreshScrollView.setIXScrollViewListener(this);
	}

	/*设置布局*/
	private void initview(View view) {
		mLoginLayout = (LinearLayout) view.findViewById(R.id.login_layout);
		mNameLayout = (LinearLayout) view.findViewById(R.id.name_layout);
		mLogoutButton = (Button) view.findViewById(R.id.logout_button);
		mLoginButton = (Button) view.findViewById(R.id.login_button);
		mOrderLayout = (LinearLayout) view.findViewById(R.id.order_layout);
		mMoneyLayout = (LinearLayout) view.findViewById(R.id.money_layout);
		mStoreLayout = (LinearLayout) view.findViewById(R.id.store_layout);
		mPasswordLayout = (LinearLayout) view
				.findViewById(R.id.password_layout);
		mUserMessageLayout = (LinearLayout) view
				.findViewById(R.id.usermessage_layout);
		mCollectLayout = (LinearLayout) view.findViewById(R.id.collect_layout);
		mAccountTimeLayout = (LinearLayout) view
				.findViewById(R.id.accounttime_layout);
		mPaymentDetailLayout = (LinearLayout) view
				.findViewById(R.id.paymentdetail_layout);
		mTelephoneLayout = (LinearLayout) view
				.findViewById(R.id.telephonelayout);
		mUserTypeLayout = (LinearLayout) view.findViewById(R.id.user_type);
		mAboutUsLayout = (LinearLayout) view.findViewById(R.id.about_us);
		mCheckUpdateLayout = (LinearLayout) view.findViewById(R.id.update);
		money_text = (TextView) view.findViewById(R.id.profile_money);
		phone = (TextView) view.findViewById(R.id.profile_phone);
		store_text = (TextView) view.findViewById(R.id.profile_store);
		usermessage_text = (TextView) view
				.findViewById(R.id.profile_usermessage);
		collect_text = (TextView) view.findViewById(R.id.profile_collect);
		type_text = (TextView) view.findViewById(R.id.type_desc);
		service_phone = (TextView) view.findViewById(R.id.phone_desc);
		helptime_text = (TextView) view.findViewById(R.id.helptime);
		updata_desc = (TextView) view.findViewById(R.id.updata_desc);
		line1 = view.findViewById(R.id.line1);
		line2 = view.findViewById(R.id.line2);
		line_money = view.findViewById(R.id.line_money);
		// Underlines the service phone text, which onClick turns into a dial action.
		service_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		service_phone.getPaint().setAntiAlias(true);
		dialog = new Dialog(getActivity(), R.style.UpdateDialog);
	}

	/*设置点击监听*/
	private void initClickListener() {
		mLogoutButton.setOnClickListener(this);
		mLoginButton.setOnClickListener(this);
		mOrderLayout.setOnClickListener(this);
		mMoneyLayout.setOnClickListener(this);
		mStoreLayout.setOnClickListener(this);
		mPasswordLayout.setOnClickListener(this);
		mUserMessageLayout.setOnClickListener(this);
		mCollectLayout.setOnClickListener(this);
		mAccountTimeLayout.setOnClickListener(this);
		mPaymentDetailLayout.setOnClickListener(this);
		mUserTypeLayout.setOnClickListener(this);
		mAboutUsLayout.setOnClickListener(this);
		mCheckUpdateLayout.setOnClickListener(this);
		service_phone.setOnClickListener(this);
	}
	/* 刷新状态*/
	public void refreshState() {
		// A missing "user" key reads as an empty string, which the branch below treats like no
		// user.
		userStr = shared.getString("user", "");
		updata_desc.setText("当前版本号:"+Utils.getVersion(getActivity()));
		// Three cases: isLogin true with an empty user string is reset to the logged-out layout
		// and also clears the cart; isLogin true with a user string shows the logged-in layout;
		// isLogin false shows the logged-out layout.
		if (shared.getBoolean("isLogin", false)) {
			if (userStr == null || "".equals(userStr)) {
				islogon = false;
				mLoginLayout.setVisibility(View.VISIBLE);
				mNameLayout.setVisibility(View.GONE);
				mLogoutButton.setVisibility(View.INVISIBLE);
				mUserTypeLayout.setVisibility(View.GONE);
				mAccountTimeLayout.setVisibility(View.GONE);
				mCheckUpdateLayout.setVisibility(View.GONE);
				mTelephoneLayout.setVisibility(View.GONE);
				service_phone.setVisibility(View.GONE);
				helptime_text.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
				line_money.setVisibility(View.GONE);
				mMoneyLayout.setVisibility(View.GONE);
				money_text.setText("");
				store_text.setHint("");
				usermessage_text.setHint("请登录您的账户");
				collect_text.setHint("请先登录");
			// This branch posts USERCENTER_LOGINOUT, CHANGE_FROM_CART and DELETE_SHOPPINGCART and
			// clears the cart. The plain logged-out branch below posts only USERCENTER_LOGINOUT.
			Message msg = new Message();
			msg.what = UserMessageConstant.USERCENTER_LOGINOUT;
			EventBus.getDefault().post(msg);
			ShoppingCartModel.getInstance().clearProduct();
			Message msg2 = new Message();
			msg2.what = CustomMessageConstant.CHANGE_FROM_CART;
			EventBus.getDefault().post(msg2);
			Message msg1 = new Message();
			msg1.what = CustomMessageConstant.DELETE_SHOPPINGCART;
			EventBus.getDefault().post(msg1);
			} else {
				islogon = true;
				if (!TextUtils.isEmpty(userStr)) {
					USER user = new USER();
					try {
						// If the JSON does not parse, the rest of this block is skipped and the
						// texts keep their old values, but the logged-in visibility below is still
						// applied.
						user.fromJson(new JSONObject(userStr));
						System.out.println("phone" + user.mobile);
						// Stores the parsed mobile number under "userphone" in the same
						// preferences.
						editor.putString("userphone", user.mobile);
						editor.commit();
						phone.setText("" + user.mobile);
						money_text.setText(user.balance + "元");
						usermoney = user.balance;
						// pay_day_id 0 shows the plain label; 7 maps to one week, 28 to 31 map to
						// one month, and any other value maps to half a month, so "15" gives
						// "半个月".
						if (Integer.parseInt(user.pay_day_id) == 0) {
							line2.setVisibility(View.GONE);
							type_text.setText("普通");
						} else {
							if (Integer.parseInt(user.pay_day_id) == 7) {
								accountTime = "一周";
							} else if (Integer.parseInt(user.pay_day_id) == 30 ||
									Integer.parseInt(user.pay_day_id) == 31 ||
									Integer.parseInt(user.pay_day_id) == 28 ||
									Integer.parseInt(user.pay_day_id) == 29) {
								accountTime = "一个月";
							} else {
								accountTime = "半个月";
							}
							// Example: credit_line "500" with "一周" builds "额度:500元(一周)";
							// indexOf(":")+1 is 3 and the first "元" is at 6, so only "500" gets
							// the money color.
							String str = "额度:" + user.credit_line + "元("+accountTime+")";
							SpannableString ss = new SpannableString(str);
							ss.setSpan(
									new ForegroundColorSpan(getResources().getColor(
											R.color.usercenter_money)),
									str.indexOf(":") + 1, str.indexOf("元"),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							type_text.setText(ss);
						}

						// Type 0 shows the balance row, type 1 hides it, and any other type leaves
						// both views as they were.
						if (user.type == 0) {
							line_money.setVisibility(View.VISIBLE);
							mMoneyLayout.setVisibility(View.VISIBLE);
						} else if (user.type == 1) {
							line_money.setVisibility(View.GONE);
							mMoneyLayout.setVisibility(View.GONE);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Applied whether or not the JSON parsed; the account-time row and line2 are not
				// made visible here.
				mLoginLayout.setVisibility(View.GONE);
				mNameLayout.setVisibility(View.VISIBLE);
				mLogoutButton.setVisibility(View.VISIBLE);
				mUserTypeLayout.setVisibility(View.VISIBLE);
				mCheckUpdateLayout.setVisibility(View.VISIBLE);
				mTelephoneLayout.setVisibility(View.VISIBLE);
				service_phone.setVisibility(View.VISIBLE);
				helptime_text.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				store_text.setHint("");
				usermessage_text.setHint("");
				// Posted on every refresh in the logged-in state, not only when the state changes,
				// so receivers may see it repeatedly.
				Message msg = new Message();
				msg.what = UserMessageConstant.USERCENTER_LOGININ;
				EventBus.getDefault().post(msg);
			}
		} else {
			islogon = false;
			mLoginLayout.setVisibility(View.VISIBLE);
			mNameLayout.setVisibility(View.GONE);
			mLogoutButton.setVisibility(View.INVISIBLE);
			mUserTypeLayout.setVisibility(View.GONE);
			mAccountTimeLayout.setVisibility(View.GONE);
			mCheckUpdateLayout.setVisibility(View.GONE);
			mTelephoneLayout.setVisibility(View.GONE);
			service_phone.setVisibility(View.GONE);
			helptime_text.setVisibility(View.GONE);
			line2.setVisibility(View.GONE);
			line_money.setVisibility(View.GONE);
			mMoneyLayout.setVisibility(View.GONE);
			money_text.setText("");
			store_text.setHint("");
			usermessage_text.setHint("请登录您的账户");
			collect_text.setHint("请先登录");
			// Likewise posted each time the logged-out state is refreshed.
			Message msg = new Message();
			msg.what = UserMessageConstant.USERCENTER_LOGINOUT;
			EventBus.getDefault().post(msg);
		}
	}
	/*销毁时注销事件总线*/
	@Override
	public void onDestroy() {
		// Mirrors the conditional register in onCreateView.
		if (EventBus.getDefault().isregister(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}
	/* 恢复时刷新用户信息和消息数*/
	@Override
	public void onResume() {
		super.onResume();
		// User info is requested only with a non-empty access token; the message count is
		// requested either way.
		if (SESSION.getInstance().access_token != null && SESSION.getInstance().access_token.length() > 0) {
			mUserModel.getUserInfo();
		}
		try {
			// getMessagenum is declared to throw JSONException; the error is printed and the
			// resume continues.
			mUserModel.getMessagenum();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/*事件处理*/
	public void onEvent(Object event) {
	}
	/*处理单击操作*/
	@Override
	public void onClick(View v) {
		// login_button, update and phone_desc run without the islogon check; every other handled
		// view needs it.
		switch (v.getId()) {
		case R.id.password_layout:
			if (islogon) {
				intent.setClass(getActivity(),
						ProfileChangePasswordActivity.class);
				getActivity().startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能修改密码信息哦！");
			}
			break;
		case R.id.login_button:
			intent.setClass(getActivity(), UserLoginActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.order_layout:
			if (islogon) {
				intent.setClass(getActivity(), OrderListActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能查看订单信息哦！");
			}

			break;
		case R.id.money_layout:
			if (islogon) {
				intent.setClass(getActivity(), UserAccount.class);
				// Passes the balance string saved by refreshState under the key "unarmored".
				intent.putExtra("unarmored",
						usermoney);
				getActivity().startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能查看余额信息哦！");
			}
			break;
		case R.id.accounttime_layout:
			if (islogon) {
				intent.setClass(getActivity(), UserAccountTimeActivity.class);
				getActivity().startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能查看个人账期信息哦！");
			}
			break;
		case R.id.store_layout:
			if (islogon) {
				intent.setClass(getActivity(), ShopListActivity.class);
				getActivity().startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能查看店铺信息哦！");
			}
			break;
		case R.id.paymentdetail_layout:
			if (islogon) {
				intent.setClass(getActivity(), PaymentDetailActivity.class);
				getActivity().startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能查看收支明细信息哦！");
			}
			break;
		case R.id.usermessage_layout:
			if (islogon) {
				intent.setClass(getActivity(), ProfileChangeNicknameActivity.class);
				getActivity().startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能完善个人资料哦！");
			}
			break;
		case R.id.collect_layout:
			if (islogon) {
				// This local Intent shadows the shared field, so the favorites screen gets none of
				// the extras left on that field.
				Intent intent = new Intent(getActivity(),
						FavoritiesActivity.class);
				startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能查看个人收藏信息哦！");
			}
			break;
		case R.id.about_us:
			if (islogon) {
				intent.setClass(getActivity(), WebViewActivity.class);
				intent.putExtra("weburl", "http://api.shop.example/wap/about");
				getActivity().startActivity(intent);
			} else {
				ToastUtil.toastShow(getActivity(), "请先登录才能查看关于我们信息哦！");
			}
			break;
		case R.id.update:
			if (!isclickupdate) {
				isclickupdate = true;
				// Checks over any network and turns off the automatic popup so the listener below
				// decides what to show.
				UmengUpdateAgent.setUpdateOnlyWifi(false);
				UmengUpdateAgent.setUpdateAutoPopup(false);
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

					@Override
					public void onUpdateReturned(int updateStatus,
							UpdateResponse updateInfo) {
						// Status 0 to 3 are handled; any other status leaves isclickupdate set, so
						// later taps on the update row do nothing.
						switch (updateStatus) {
						case 0:
							// has update
							isclickupdate = false;
							// The reply can arrive after the fragment is detached, when
							// getActivity returns null, so each UI step is guarded.
							if(getActivity() != null) {
								UmengUpdateAgent.showUpdateDialog(getActivity(),
										updateInfo);
							}
							break;
						case 1:
							// has no update
							isclickupdate = false;
							if(getActivity() != null) {
								View no_update = LayoutInflater.from(getActivity()).inflate(
										R.layout.no_update_dialog, null);
								// A freshly inflated view replaces the dialog content each time,
								// and its OK button gets a new dismiss listener.
								dialog.setContentView(no_update);
								
								if (!dialog.isShowing()) {
									dialog.show();
								}
								no_update.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								});
							}
							
							break;
						case 2:
							// none wifi
							if(getActivity() != null) {
								// In this case and the timeout case the flag is cleared only while
								// the fragment is still attached.
								isclickupdate = false;
								UmengUpdateAgent.showUpdateDialog(getActivity(),
										updateInfo);
							}
							break;
						case 3:
							// time out
							if(getActivity() != null) {
								isclickupdate = false;
								ToastUtil.toastShow(getActivity(), "连接超时");
							}
							break;
						}
					}
				});
				UmengUpdateAgent.update(getActivity());
			}
			break;
		case R.id.phone_desc:
			Intent intent = new Intent();
			// The DIAL action opens the dialer with the number filled in rather than placing the
			// call.
			intent.setAction("android.intent.action.DIAL");
			Uri uri = Uri.parse("tel:4000000000");
			intent.setData(uri);
			getActivity().startActivity(intent);
			break;
		case R.id.logout_button:
			// Clears the cart and asks the server to log out, then refreshes at once; the logout
			// reply in OnMessageResponse refreshes again.
			ShoppingCartModel.getInstance().clearProduct();
			mUserModel.loginout();
			refreshState();
			break;
		default:
			break;
		}
	}
	/*处理网络请求回调*/
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Replies are told apart by URL suffix, and any URL that matches neither suffix is read as
		// a message-count reply.
		if (url.endsWith("/y_user/logout")) {
			ToastUtil.toastShow(getActivity(), "退出成功");
			refreshState();
			// Finishes the host activity and opens the login screen with "from" set to
			// "mainactivity".
			getActivity().finish();
			// msg_num is a static badge view on MainActivity that this fragment hides on logout
			// and fills with the count.
			MainActivity.msg_num.setVisibility(View.GONE);
			Intent intent = new Intent(getActivity(), UserLoginActivity.class);
			intent.putExtra("from", "mainactivity");
			startActivity(intent);
		} else if (url.endsWith("/y_user/getuserinfo")) {
			// Ends the pull-to-refresh and load-more indicators started by the scroll view before
			// redrawing the state.
			if(mProfileRefreshScrollView != null) {
				mProfileRefreshScrollView.stopRefresh();//刷新
				mProfileRefreshScrollView.stopLoadMore();
			}
			refreshState();
		}else {
			JSONObject data = jo.optJSONObject("data");
			// optInt gives 0 when "count" is missing, and a zero count leaves the badge as it was
			// instead of hiding it.
			if (data.optInt("count") != 0) {
				MainActivity.msg_num.setText("" + data.optInt("count"));
				MainActivity.msg_num.setVisibility(View.VISIBLE);
			}
		}

	}
	/* 刷新页面*/
	@Override
	public void onRefresh() {
		// Without a token there is nothing to fetch, so only the local state from preferences is
		// redrawn.
		if (SESSION.getInstance().access_token != null && SESSION.getInstance().access_token.length() > 0) {
			mUserModel.getUserInfo();
		} else {
			refreshState();
		}
	}
	/*加载更多*/
	@Override
	public void onLoadMore() {
	}
}
