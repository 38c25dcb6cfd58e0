/*
 * Receives WeChat payment results. On creation and on each new intent, the WeChat API parses the
 * intent and calls back onResp. Success sends an order-status update through OrderActionModel
 * using static order fields, and the HTTP reply then shows a success toast and closes. Cancel or
 * failure shows a toast and closes at once.
 */
package com.nordadex.differprice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.braneza.model.OrderActionModel;
import com.renvatec.entity.braneza.ENUM_GROUP_ORDER_STATUS;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler, HttpApiResponse {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    private IWXAPI api;
    private OrderActionModel mOrderActionModel;
    /**
     * Static, so these must hold the paying order's values before a successful result arrives,
     * since onResp copies them into the request.
     */
    public static String mOrderId;
    public static String mId;
    public static String subcontract;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mOrderActionModel = new OrderActionModel(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
        // An error code of -2 is treated as a user cancel and 0 as success; any other code counts
        // as failure.
        if (resp.errCode == -2) {
            ToastUtil.toastShow(this, "用户取消操作！");
            finish();
        } else if (resp.errCode == 0) {
            mOrderActionModel.mOrderState = ENUM_GROUP_ORDER_STATUS.GS_RECEIVED.value();
            mOrderActionModel.mOrderId = mOrderId;
            mOrderActionModel.subcontract = subcontract;
            mOrderActionModel.action(this);
        } else {
            ToastUtil.toastShow(this, "支付失败！");
            finish();
        }
	}

    @Override
    public void OnHttpResponse(HttpApi api) {
        ToastUtil.toastShow(this,"支付成功！");
        finish();
    }
}
