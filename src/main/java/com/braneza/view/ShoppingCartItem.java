/*
 * Shows one cart product with its title, unit price, quantity and a notes area. init resolves the
 * child views and wires the notes toggle and the quantity field's cursor handling. bindData stores
 * the product and sets the number, price and remark. refreshState reads the current quantity from
 * ShoppingCartControal and switches the row between editable and read-only display. The static
 * BaseActivity.FOCUS_SHOP records which item's quantity field was touched last, so a rebuilt list
 * can give focus back to that item.
 */
package com.braneza.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.BeeFramework.activity.BaseActivity;
import com.nordadex.differprice.R;
import com.braneza.model.ShoppingCartControal;
import com.braneza.pojo.Alpaca;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShoppingCartItem extends LinearLayout {
    Context mContext;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    private TextView mGoodCellTitle;
    private TextView mGoodPrice;
    private EditText mEditNum;
    Alpaca simplegoodDetail;
    /**
     * The value init writes into the quantity field before any product is bound.
     */
    int buyNumber = 0;
    public ImageView mAdd;
    public ImageView mMin;
    private CheckBox mCheck;
    private TextView mNotesShow;
    private TextView mNotesBt;
    private LinearLayout mNotLayout;
    private SubEditText mNotes;
    private TextView mShopCarSubbt;
    private TextView mGoodsId;
    private TextView mUnitName;
    private FrameLayout mCheckLayout;
    private View mLine;

    private SharedPreferences shared;
    private SharedPreferences.Editor editor;

    /**
     * The parent group sets this before bindData. When false, refreshState makes the row
     * read-only.
     */
    public boolean mEditable = true;

    public ShoppingCartItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Opens the "userInfo" preferences in private mode (0) before init runs.
        shared = mContext.getSharedPreferences("userInfo", 0);
        init();
    }

    void init() {
        if (mGoodCellTitle == null) {
            mGoodCellTitle = (TextView) findViewById(R.id.good_title);
        }
        if (mGoodPrice == null) {
            mGoodPrice = (TextView) findViewById(R.id.good_price);
        }
        if (mGoodsId == null) {
            mGoodsId = (TextView) findViewById(R.id.goods_id);
        }
        if (mUnitName == null) {
            mUnitName = (TextView) findViewById(R.id.shop_car_item_unitname);
        }
        // The rest of the wiring sits inside this check, so the listeners are attached only by the
        // first init that finds the quantity field unset.
        if (mEditNum == null) {
            mEditNum = (EditText) findViewById(R.id.shop_car_item_editNum);
            mEditNum.setText("" + buyNumber);

            mNotesBt = (TextView) findViewById(R.id.shop_car_notesBt);
            mNotLayout = (LinearLayout) findViewById(R.id.shop_car_notLayout);
            mCheckLayout = (FrameLayout) findViewById(R.id.shop_car_checkLayout);
            mNotes = (SubEditText) findViewById(R.id.shop_car_notes);
            mNotesBt.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // toggle the notes area, prefilled with the saved remark
                    if (View.GONE == mNotLayout.getVisibility()) {
                        // Reads simplegoodDetail, so bindData must have run before the notes
                        // button is tapped.
                        if (simplegoodDetail.user_remark != null) {
                            mNotes.setText(simplegoodDetail.user_remark);
                        }

                        mNotLayout.setVisibility(View.VISIBLE);
                    } else {
                        mNotLayout.setVisibility(View.GONE);
                    }
                }
            });
            mCheck = (CheckBox) findViewById(R.id.shop_car_item_check);
            mNotesShow = (TextView) findViewById(R.id.shop_car_notesShow);
            if (mShopCarSubbt == null) {
                mShopCarSubbt = (TextView) findViewById(R.id.shop_car_subbt);
            }
            mEditNum.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Moves the cursor to the end of the text, so typing appends to the current
                    // quantity. Returning false leaves normal touch handling in place.
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                    return false;
                }
            });

            mEditNum.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEditNum.setSelection(mEditNum.getText().toString().length());
                }
            });

            if (mMin == null) {
                mMin = (ImageView) findViewById(R.id.shop_car_item_min);
            }
            if (mAdd == null) {
                mAdd = (ImageView) findViewById(R.id.shop_car_item_sum);
            }
        }
    }

    public void refreshState(String buyNumber) {
        // The quantity shown comes from the cart controller, looked up by product id. The method
        // argument is not used for it.
        int num = ShoppingCartControal.getInstance().getCartProductNumber(simplegoodDetail.id);

        if (mEditable) {
            mUnitName.setVisibility(View.GONE);
            // With zero in the cart, the quantity field and minus button are hidden but keep their
            // space. A count of 3 shows "3" with the minus button visible.
            if (num == 0) {
                mEditNum.setVisibility(INVISIBLE);
                mMin.setVisibility(INVISIBLE);
            } else {
                mEditNum.setVisibility(VISIBLE);
                mEditNum.setText(String.valueOf(num));
                mMin.setVisibility(View.VISIBLE);
            }
        } else {
            // Read-only mode hides both step buttons, the check area and the notes button. It
            // shows the quantity as disabled text next to the unit name.
            mAdd.setVisibility(View.GONE);
            mMin.setVisibility(View.GONE);
            mUnitName.setVisibility(View.VISIBLE);
            mUnitName.setText(simplegoodDetail.unit_name);
            mEditNum.setText(String.valueOf(num));
            mEditNum.setEnabled(false);
            mCheckLayout.setVisibility(View.GONE);
            mNotesBt.setVisibility(View.GONE);
        }
    }

    /**
     * item is the key used for focus tracking. The group passes the product's sku id.
     */
    public void bindData(final Alpaca simplegoods, int position, final String item) {
        simplegoodDetail = simplegoods;
        // The list number is shown as the position followed by "、".
        mGoodsId.setText(simplegoods.position + "、");


        refreshState(simplegoods.unit_number);
        // Replaces the cursor-moving touch listener set in init. After binding, a touch records
        // this item as the focused one, while the click listener from init still moves the cursor.
        mEditNum.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseActivity.FOCUS_SHOP = item;
                return false;
            }
        });
        // restore focus to the quantity field of the last touched item
        if (item.equals(BaseActivity.FOCUS_SHOP)) {
            mEditNum.requestFocus();
        }

        mGoodCellTitle.setText(simplegoodDetail.name);
        // The discount price is used only when it is non-empty and above zero. With discount
        // "8.5", unit price "10" and unit "kg", the text is "8.5元/kg"; a discount of "0" or ""
        // gives "10元/kg". A non-numeric discount makes parseDouble throw.
        if (simplegoods.discount_price != null && simplegoods.discount_price.length() > 0) {
            if (Double.parseDouble(simplegoods.discount_price) > 0) {
                mGoodPrice.setText(simplegoods.discount_price + "元/" + simplegoods.unit_name);
            } else {
                mGoodPrice.setText(simplegoods.unit_price + "元/" + simplegoods.unit_name);
            }
        } else {
            mGoodPrice.setText(simplegoods.unit_price + "元/" + simplegoods.unit_name);
        }

        // A null remark shows as empty text, which also clears any remark left from an earlier
        // binding.
        mNotesShow.setText((simplegoods.user_remark != null) ? simplegoods.user_remark : "");

    }

}
