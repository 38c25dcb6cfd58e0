/*
 * Shows a cart summary bar with the item count, the price of checked items and a checkout button,
 * and redraws itself when cart events arrive on the EventBus. Views are bound and first drawn in
 * init once the XML is inflated. refreshState then reads ShoppingCartControal, switches the bar
 * between an empty look and a filled look, and records the result in ispass. The bar listens to
 * the bus only while attached, and onEvent either redraws or pulses the badge. Both the badge
 * click and the checkout click act on whatever state refreshState last wrote.
 */
package com.braneza.view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ToastUtil;
import com.category.activity.ShopCarActivity;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.braneza.activity.OrderCreateActivity;
import com.braneza.model.ShoppingCartControal;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;

public class ShoppingCartToolBar extends FrameLayout {

    private TextView mShopCartNumber;
    private TextView mShopCartPrice;
    public ImageView mShopCartBadge;

    private Button mChooseDone;

    /**
     * Context given at construction; it is used to start every activity this bar launches.
     */
    private Context mContext;

    /**
     * True only when the last refreshState saw a non-empty cart; the badge click reads it to
     * choose between opening the cart screen and showing a toast.
     */
    private boolean ispass=false;

    public ShoppingCartToolBar(Context context) {
        super(context);
        mContext = context;
    }

    public ShoppingCartToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public ShoppingCartToolBar(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public ShoppingCartToolBar(Context context, AttributeSet attrs,
                               int defStyle, int backStyle) {
        super(context, attrs, defStyle, backStyle);
        mContext = context;
    }

    /**
     * Runs only when the bar is inflated from XML; a bar created with new in code never reaches
     * init, so its view fields stay null and refreshState would fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    private void init() {
        mShopCartNumber = (TextView) findViewById(R.id.cart_num);
        mShopCartPrice = (TextView) findViewById(R.id.total_price);
        mShopCartBadge = (ImageView) findViewById(R.id.shoping_cart_badge);
        mChooseDone = (Button) findViewById(R.id.choose_done);
        // Must follow the lookups above, since refreshState writes to all four views.
        refreshState();
        mShopCartBadge.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(ispass){
                    Intent intent = new Intent(mContext, ShopCarActivity.class);
                    intent.setAction("FROM_SHOPCARD");
                    mContext.startActivity(intent);
                }else{
                    ToastUtil.toastShow(mContext,"请先选择商品");
                }

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach stops the bus from calling this view
        // once it leaves the window; the isregister check keeps a re-attach from registering it
        // twice.
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each call rebuilds the bar from ShoppingCartControal: the count is the size of getCoreData()
     * and the price is getPriceMoveCheck() with the yuan suffix. Each call also replaces the
     * checkout listener.
     */
    public void refreshState() {
        //获取数量
        int totalnumber = ShoppingCartControal.getInstance().getCoreData().size();
        mShopCartNumber.setText(String.valueOf(totalnumber));

        //获取全部选择后的价格
        mShopCartPrice.setText(ShoppingCartControal.getInstance().getPriceMoveCheck() + "元");

        // Empty cart gets grey text, the disabled background and a null listener, so a checkout
        // tap does nothing and a badge tap only shows a toast. Example: getCoreData() of size 0
        // shows 0 with the empty badge icon.
        if (totalnumber == 0) {
            ispass = false;
            mChooseDone.setText("请选择");
            mChooseDone.setClickable(true);
            mChooseDone.setBackgroundResource(R.drawable.shopping_cart_button_disable);
            mShopCartBadge.setImageResource(R.drawable.shopping_cart_empty);
            mShopCartNumber.setTextColor(getResources().getColor(R.color.text_grey_color));
            mShopCartPrice.setTextColor(getResources().getColor(R.color.text_grey_color));
            mChooseDone.setOnClickListener(null);
        } else {
            ispass = true;
            mChooseDone.setText("去结算");
            mChooseDone.setBackgroundResource(R.drawable.round_button_login_normal_drawable);
            mShopCartBadge.setImageResource(R.drawable.icon_shoppingcart);
            mShopCartNumber.setTextColor(getResources().getColor(R.color.text_red_color));
            mShopCartPrice.setTextColor(getResources().getColor(R.color.text_red_color));
            mChooseDone.setClickable(false);
            // A new listener is built on every refresh of a non-empty cart; it reads hasChecked()
            // at click time, so it sees the selection as of the tap, not as of the refresh.
            mChooseDone.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    //判断是否勾选
                    Integer result = ShoppingCartControal.getInstance().hasChecked();
                    // hasChecked() is read three ways: 0 means nothing is checked, a negative
                    // value means an off-shelf item blocks checkout, and any positive value lets
                    // checkout go on. Example: -1 shows the off-shelf toast and starts nothing.
                    if (result == 0) {
                        ToastUtil.toastShow(getContext(), "请选择商品");
                    } else if (result < 0) {
                        ToastUtil.toastShow(getContext(), "请删除下架商品");
                    } else {
                        // The user counts as logged in only when access_token is non-null and
                        // non-empty; otherwise the login screen opens instead of the order screen.
                        if(SESSION.getInstance().access_token!=null&&!SESSION.getInstance().access_token.equals("")&&SESSION.getInstance().access_token.length()>0){

                            //订单创建界面
                            Intent it = new Intent(mContext,
                                    OrderCreateActivity.class);
                            mContext.startActivity(it);

                        }else {
                            //直接去登录
                            Intent it = new Intent(mContext,
                                    UserLoginActivity.class);
                            mContext.startActivity(it);
                        }
                    }
                }
            });
        }
    }

    /**
     * Every event posted to this bus must be an android.os.Message, or the cast fails. Codes
     * ADDTOCART, CHANGE_FROM_CART and CARTBARREFRESH redraw the bar. ADDTOCART_END pulses the
     * badge. Any other code is ignored.
     */
    public void onEvent(Object event) {
        Message message = (Message) event;
        if (message.what == CustomMessageConstant.ADDTOCART
                || message.what == CustomMessageConstant.CHANGE_FROM_CART
                || message.what == CustomMessageConstant.CARTBARREFRESH) {
            refreshState();
        } else if (message.what == CustomMessageConstant.ADDTOCART_END) {
            showScale();
        }
    }

    /**
     * Pulses the badge. Scale is reset to 1 first, so a pulse fired while an earlier one is still
     * running starts from rest. The badge then grows to 1.05 over 100 ms and hands off to
     * showScaleBack when that ends. AnticipateInterpolator makes it dip slightly below its start
     * before it grows.
     */
    @SuppressLint("NewApi")
	public void showScale() {
        mShopCartBadge.setScaleX(1f);
        mShopCartBadge.setScaleY(1f);

        mShopCartBadge.animate().scaleY(1.05f).scaleX(1.05f).setInterpolator(new AnticipateInterpolator()).
                setListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // Animator also calls onAnimationEnd after a cancel, so the badge
                                // still heads back to scale 1 if the grow step is interrupted.
                                showScaleBack();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }
                ).setDuration(100).start();

    }

    public void showScaleBack() {
        // A ViewPropertyAnimator keeps its last listener for later animations, so this step sets
        // its own empty listener. Reusing the one from showScale would call showScaleBack again at
        // the end and never stop.
        mShopCartBadge.animate().scaleY(1f).scaleX(1f).setInterpolator(new AnticipateInterpolator()).
                setListener(
                        new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        }
                ).setDuration(100).start();
    }

}
