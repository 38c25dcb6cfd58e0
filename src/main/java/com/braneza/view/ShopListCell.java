/*
 * Shows one shop (a CONSIGNEE) as a list row, with its contact details, review status and controls
 * to make it the default, edit it or delete it. bindData fills the views and attaches the click
 * handlers. The set-default and delete handlers do not change any data; they post an android
 * Message on the default EventBus. Each row is subscribed to that bus while attached to a window,
 * so a set-default post also reaches the rows. Their onEvent then marks the chosen shop selected
 * and resets the rest. Child views are resolved in onFinishInflate, which must come before
 * bindData.
 */
package com.braneza.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ToastUtil;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.renvatec.entity.braneza.ENUM_SHOP_STATUS;
import com.user.activity.AddShopActivity;

public class ShopListCell extends LinearLayout {

    /**
     * Used to start activities. The edit handler also casts it to Activity, so the row must be
     * created with an Activity context.
     */
    private Context mContext;


    private TextView name;
    private TextView address;
    private TextView mStatusName;
    private TextView mPhoneNumber;
    private TextView mOwnerName;
    private ImageView mDefaultButton;
    private TextView mOwnerSendTime;
    private String mStrStartTime;

    /**
     * The shop bound last. The click handlers and onEvent read this field when they run, so they
     * act on the current binding.
     */
    private CONSIGNEE mConsignee;
    private String mStrEndTime;
    private ImageView status;
    private LinearLayout setDefault;
    private LinearLayout edit;
    private LinearLayout delete;


    public ShopListCell(Context context) {
        super(context);
        mContext = context;
    }

    public ShopListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ShopListCell(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
    }

    public ShopListCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();

    }

    private void init() {
        name = (TextView) findViewById(R.id.shop_name);
        address=(TextView)findViewById(R.id.address);
        status=(ImageView)findViewById(R.id.status);
        setDefault=(LinearLayout) findViewById(R.id.set_default);
        edit=(LinearLayout) findViewById(R.id.edit);
        delete=(LinearLayout) findViewById(R.id.delete);
        // Looks up the same id as status, so both fields refer to the default-marker image.
        mDefaultButton = (ImageView) findViewById(R.id.status);
        mStatusName = (TextView) findViewById(R.id.status_name);
        mPhoneNumber = (TextView) findViewById(R.id.phone_number);
        mOwnerName = (TextView) findViewById(R.id.shopownername);
        mOwnerSendTime = (TextView) findViewById(R.id.sendtime);
        this.setClickable(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribing on attach and unsubscribing on detach keeps only attached rows receiving
        // SHOP_SELECTED_DEFAULT posts.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called on each binding. The listeners set here replace earlier ones, so a reused row handles
     * clicks for its newest shop.
     */
    public void bindData(final CONSIGNEE consignee) {
        findViewById(R.id.desc).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the description starts a phone call to a fixed number with ACTION_CALL.
                // The platform allows this only when the app holds call permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-000-0000"));
                mContext.startActivity(intent);
            }
        });
        name.setText(consignee.name);
        address.setText(consignee.address);
        mPhoneNumber.setText(consignee.contact_mobile);
        mOwnerName.setText(consignee.contact_name);
        mOwnerSendTime.setText(consignee.best_time);
        mConsignee = consignee;
        // SHOP_SELECTED_DEFAULT reaches every attached row, including this one. Its onEvent selects the
        // matching row and resets all others.
        setDefault.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Message msg = new Message();
                msg.what = CustomMessageConstant.SHOP_SELECTED_DEFAULT;
                msg.obj = mConsignee;
                EventBus.getDefault().post(msg);
                // The tapped row sets its own icon here directly, as well as through onEvent.
                mDefaultButton.setImageResource(R.drawable.d5_shop_selected);
            }
        });
        // Only approved shops show the default control. Any other status hides the whole layout
        // block.
        if (consignee.status == ENUM_SHOP_STATUS.APPROVED.value()){
            //审核通过，显示默认按钮
            findViewById(R.id.layout).setVisibility(VISIBLE);
            // is_default is a numeric string. "0" shows the normal icon and any other number shows
            // the selected icon. A non-numeric value throws NumberFormatException.
            int is_defalut =  Integer.valueOf(mConsignee.is_default);
            if (is_defalut == 0) {
                mDefaultButton.setImageResource(R.drawable.d5_shop_normal);
            } else {
                mDefaultButton.setImageResource(R.drawable.d5_shop_selected);
            }

        }else {
            //审核未通过，审核中，隐藏默认按钮
            findViewById(R.id.layout).setVisibility(GONE);
        }
        // If the status is none of these three, the previous label stays in place.
        if (consignee.status == ENUM_SHOP_STATUS.APPROVED.value()) {
            mStatusName.setText("审核通过");
        } else if (consignee.status == ENUM_SHOP_STATUS.APPROVING.value()) {
            mStatusName.setText("审核中");
        } else if (consignee.status == ENUM_SHOP_STATUS.REJECTED.value()) {
            mStatusName.setText("审核未通过");
        }

        edit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // For status 2, editing is refused and a toast is shown. For any other status,
                // AddShopActivity opens with the shop in the "consignee" extra and a slide
                // transition.
                if (mConsignee.status != 2) {

                    Intent it = new Intent(mContext, AddShopActivity.class);
                    it.putExtra("consignee", mConsignee);
                    mContext.startActivity(it);
                    ((Activity) mContext).overridePendingTransition(
                            R.anim.push_right_in, R.anim.push_right_out);


                } else {
                    ToastUtil.toastShow(mContext, "city no open use tpl");
                }
            }
        });

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete only posts DELETE_SHOP with the entry. The removal itself is left to whichever
                // subscriber handles that code.
                Message msg = new Message();
                msg.what = CustomMessageConstant.DELETE_SHOP;
                msg.obj = mConsignee;
                EventBus.getDefault().post(msg);
            }
        });
    }

    /**
     * Each event is cast to Message, so only Message posts can be handled here. Only
     * SHOP_SELECTED_DEFAULT is acted on.
     */
    public void onEvent(Object event) {
        Message message = (Message) event;
        switch (message.what) {

            case CustomMessageConstant.SHOP_SELECTED_DEFAULT:
                CONSIGNEE consignee = (CONSIGNEE) message.obj;
                // Rows are matched by shop id. For example, if the posted shop has id "12", the
                // row bound to 12 shows selected and the row bound to "7" resets to normal.
                if (consignee.id.equals(mConsignee.id)) {
                    mDefaultButton.setImageResource(R.drawable.d5_shop_selected);
                } else {
                    mDefaultButton.setImageResource(R.drawable.d5_shop_normal);
                }
                break;
        }
    }

}
