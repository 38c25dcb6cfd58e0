/*
 * Displays a paged message list with pull-to-refresh and pull-to-load-more, and routes a tapped
 * message to a screen chosen by its type. MessageCenterModel fetches the pages. This activity
 * receives the result through OnHttpResponse, updates the list's footer state, and hands the
 * model's messagesList to MessageAdapter. The adapter is built on that same list before it is
 * attached, so the model and adapter share one data list.
 */
package com.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.activity.WebViewActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.activity.GoodsDetailActivity;
import com.braneza.activity.MainActivity;
import com.braneza.activity.OrderDetailActivity;
import com.braneza.activity.PaymentDetailActivity;
import com.message.adapter.MessageAdapter;
import com.message.model.MessageCenterModel;
import com.renvatec.c_messagelist.c_messagelistApi;
import com.renvatec.entity.message.ENUM_MESSAGE_TYPE;
import com.renvatec.entity.message.MESSAGE;
import com.renvatec.entity.user.USER;
import com.user.model.SESSION;

import org.json.JSONObject;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener, HttpApiResponse, IXListViewListener
{
	public XListView message_list;
	
    
    public MessageAdapter messageAdapter;
    public MessageCenterModel messageCenterModel;

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_account);
        
        dealBackTitleFont(1, "消息列表");
        
        initview();
    }

    private void initview()
    {
		message_list = (XListView) findViewById(R.id.message_list);
		message_list.setPullLoadEnable(true);
		message_list.setPullRefreshEnable(true);
		// Registers this activity for both gestures; onRefresh and onLoadMore below turn them into
		// model fetches.
		message_list.setXListViewListener(this,0);
		
        messageCenterModel = new MessageCenterModel(this);
        messageAdapter = new MessageAdapter(this, messageCenterModel.messagesList);
        message_list.setAdapter(messageAdapter);
        // Called only after the adapter is attached, so the header refresh has a list to fill.
        message_list.startHeaderRefresh();
        
        message_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{
				// the list header occupies position 0
				MESSAGE msg = messageCenterModel.messagesList.get(position - 1);
				if (ENUM_MESSAGE_TYPE.TEXT.value() == msg.type) //纯文本
				{
				}
				else if (ENUM_MESSAGE_TYPE.LINK.value() == msg.type) // 链接
				{
					Intent it = new Intent(MessageCenterActivity.this, WebViewActivity.class);
					it.putExtra("weburl", msg.url);
					MessageCenterActivity.this.startActivity(it);
				}
				else if (ENUM_MESSAGE_TYPE.PRODUCT.value() == msg.type) // 产品
				{
					Intent it = new Intent(MessageCenterActivity.this, GoodsDetailActivity.class);
					it.putExtra("product_id", String.valueOf(msg.action_id));
					MessageCenterActivity.this.startActivity(it);
				}
				else if (ENUM_MESSAGE_TYPE.ORDER.value() == msg.type) // 订单
				{
					Intent it = new Intent(MessageCenterActivity.this, OrderDetailActivity.class);
					it.putExtra("ORDER_ID", String.valueOf(msg.action_id));
					MessageCenterActivity.this.startActivity(it);
				}
				else if (ENUM_MESSAGE_TYPE.RECHARGE.value() == msg.type) // 充值
				{
					Intent toPayMentDetail = new Intent(MessageCenterActivity.this, PaymentDetailActivity.class);
					// The recharge screen gets the balance only when the stored login flag is set
					// and a user JSON string exists. If parsing fails, the exception is printed
					// and the screen still opens, just without the "unarmored" extra.
					String userStr = shared.getString("user", "");
					Boolean isLogin = shared.getBoolean("isLogin", false);
					if (isLogin && userStr != null && !"".equals(userStr) && !TextUtils.isEmpty(userStr)) {
						JSONObject userJson;
						USER user = new USER();
						try {
							userJson = new JSONObject(userStr);
							user.fromJson(userJson);

							// Uses the same "unarmored" key that UserAccount forwards to
							// PaymentDetailActivity.
							toPayMentDetail.putExtra("unarmored", user.balance);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					MessageCenterActivity.this.startActivity(toPayMentDetail);
				}
				else if (ENUM_MESSAGE_TYPE.ACCOUNT_PERIOD.value() == msg.type) //账期
				{
				}
			}
		
		});
    }

    public void OnHttpResponse(HttpApi api)
    {
        // Only responses from c_messagelistApi are handled; other API callbacks fall through with
        // no effect.
        if (api.getClass().equals(c_messagelistApi.class))
        {
			// A page shorter than COUNT_PER_PAGE is taken as the last one. For example, with a
			// page size of 10 and 7 messages returned, load-more is turned off and its footer
			// hidden. A full page of 10 keeps load-more on.
			if(messageCenterModel.message_api.response.data.messages.size() < MessageCenterModel.COUNT_PER_PAGE)
			{
				message_list.setPullLoadEnable(false);
				message_list.loadMoreHide();
			}
			else
			{
				message_list.setPullLoadEnable(true);
			}
			// Both indicators are stopped because this one callback serves refresh and load-more
			// alike, whichever gesture started the request.
			message_list.stopLoadMore();
			message_list.stopRefresh();
			messageAdapter.refreshUI(messageCenterModel.messagesList);
        }
    }

    public void onClick(View v)
    {
    }

	@Override
	public void onRefresh(int id)
	{
		// Refresh asks the model for the leading page and load-more for the following one, both
		// with the session's access token.
		messageCenterModel.fetchMessagePre(this, 1, SESSION.getInstance().access_token);
	}

	@Override
	public void onLoadMore(int id)
	{
		messageCenterModel.fetchMessageNext(this, 1, SESSION.getInstance().access_token);
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Hides the unread badge on MainActivity's static view every time this screen returns to
		// the foreground.
		MainActivity.msg_num.setVisibility(View.GONE);
	}
}
