/*
 * Shows shopping-cart rows in a list, picking one of four layouts per product: a spacer when
 * category_id is null, a deleted-product row when is_del is 1, and otherwise an editable-quantity
 * row or a read-only row depending on the type flag. Row actions (check state, remarks,
 * quantities) go to the ShoppingCartControal singleton and are announced to other screens as
 * EventBus Message posts. Quantity edits in the editable layout are kept per row in mEditNumlist.
 * They reach the cart only when the delete confirmation for a row counted down to zero is
 * accepted, after which the pending map is cleared.
 */
package com.braneza.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.view.MyDialog;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.braneza.model.ShoppingCartControal;
import com.braneza.pojo.Alpaca;
import com.braneza.view.SubEditText;
import com.util.PAdapterSupportType;
import com.util.PDefautAdapter;
import com.util.PViewHolder;

import java.util.List;

/**
 * 根据商品状态（是否已删除）和type选择不同的布局展示
 */
public class SingleShopCarAdapter2 extends PDefautAdapter<Alpaca> implements PAdapterSupportType<Alpaca>{

    /**
     * Context used to build both kinds of confirmation dialog.
     */
    private Context mContext;
    /**
     * When false, non-deleted products use the editable layout shopping_cart_item_new2. When true,
     * they use the read-only shopping_cart_item_new1.
     */
    private boolean type;
    /**
     * Quantity field of the row most recently bound by BindItem2; each bind overwrites it.
     */
    private EditText mEditNum;

    public SingleShopCarAdapter2(Context context, List<Alpaca> data, int layoutId, boolean type) {
        super(context, data, layoutId, true);
        this.mContext = context;
        this.type = type;
    }

    /**
     * Pending quantities keyed by holder.position. An absent key means the row still shows its
     * stored buy_number.
     */
    public SparseArray<Integer> mEditNumlist = new SparseArray();

    @Override
    public void convert(final PViewHolder holder, final Alpaca item) {
        // item_space has no case here, so spacer rows get no binding.
        switch (holder.getmLayoutId()){
            case R.layout.shopping_cart_item_new1:
                BindItem1(holder, item);
                break;

            case R.layout.shopping_cart_item_new2:
                BindItem2(holder, item);
                break;

            case R.layout.shopping_cart_item_new3:
                BindItem3(holder, item);
                break;
        }
    }

    /**
     * Binds a deleted product: text and image only, plus a delete action on shop_cart_number.
     */
    private void BindItem3(final PViewHolder holder, final Alpaca item) {

        holder.setText(R.id.good_title, item.name)
                .setText(R.id.good_desc,item.spec)
                .setImageUrl(R.id.goods_img, item.pic_url)
                .setText(R.id.goods_id,item.position+".")
                .setOnClickListener(R.id.shop_cart_number, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final MyDialog dialog = new MyDialog(mContext, "确认要删除该商品吗?");
                        dialog.positive.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Writes a count of 0 for this product to the cart, then posts
                                // CHANGE_FROM_CART and MIN_REFRESH so listeners refresh; the
                                // dialog is closed last.
                                ShoppingCartControal.getInstance().addToCarts(item.id, 0, item);
                                cartChange();
                                cartMin();
                                dialog.dismiss();
                            }
                        });
                        dialog.negative.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
    }

    @Override
    public int getLayoutId(int position, Alpaca product) {
        // Must match getMyItemViewType branch for branch. For example, category_id set, is_del 0
        // and type false give shopping_cart_item_new2 here and 3 there. A null category_id is
        // checked before is_del.
        return product.category_id == null ? R.layout.item_space : product.is_del == 1 ? R.layout.shopping_cart_item_new3 : !type ? R.layout.shopping_cart_item_new2 : R.layout.shopping_cart_item_new1;
    }

    @Override
    public int getMyViewTypeCount() {
        // Four view types, 0 to 3, matching the values getMyItemViewType returns.
        return 4;
    }

    @Override
    public int getMyItemViewType(int postion, Alpaca buy_product) {
        return buy_product.category_id == null ? 0 : buy_product.is_del == 1 ? 2 : !type ? 3 : 1;
    }

    @Override
    public PAdapterSupportType setSupportType() {
        // Returns this adapter so the base class uses its layout and view-type methods.
        return this;
    }

    /**
     * Binds the editable row; the body does nothing when category_id is null.
     */
    private void BindItem2(final PViewHolder holder, final Alpaca item) {

        if (item.category_id != null) {
            double price = 0;
            // A non-empty discount_price is parsed as a double and is used when above zero. For
            // example, "3" becomes 3.0 and is shown as "3.0" followed by unit_name.
            if (!TextUtils.isEmpty(item.discount_price)) price = Double.parseDouble(item.discount_price);
            String notes = "";
            // A missing cart entry leaves notes as "", and a null remark is shown as "".
            if (ShoppingCartControal.getInstance().getSkubyId(item.id) != null)
                notes = ShoppingCartControal.getInstance().getSkubyId(item.id).user_remark;

            SubEditText subEditText = holder.getView(R.id.shop_car_notes);
            // The remark is saved to the cart controller when submitted, not on each keystroke.
            subEditText.setSubMitListener(new SubEditText.SubMitListener() {
                @Override
                public void submit(String str) {
                    ShoppingCartControal.getInstance().setProduceUserRemark(item.id, str);
                }
            });

            /*EditText 开始*/
            mEditNum = holder.getView(R.id.shop_car_item_editNum);
            // Each non-empty edit stores the number under this row's position. Parsing goes
            // through Float and truncates, so "2.7" is stored as 2. Clearing the field leaves the
            // previous pending value.
            mEditNum.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (!TextUtils.isEmpty(editable.toString())) {
                        mEditNumlist.put(holder.position, Float.valueOf(editable.toString().trim()).intValue());
                    }
                }
            });
            // The tag ties the field to the row position and is checked before the pending count
            // is written back below.
            mEditNum.setTag(holder.position);
            // Shows buy_number only when no pending count exists for this position.
            if (mEditNumlist.get(holder.position) == null) {
                holder.setText(R.id.shop_car_item_editNum, "" + item.buy_number);
            }

            holder.setText(R.id.goods_id,item.position+".")
                    .setText(R.id.good_title, item.name)
                    .setText(R.id.good_price, price > 0 ? price  + item.unit_name : item.unit_price + item.unit_name)
                    .setText(R.id.good_desc, item.spec)
                    .setText(R.id.shop_car_notes, notes == null ? "" : notes)
                    .setImageUrl(R.id.goods_img, item.pic_url)
                    .setChecked(R.id.shop_car_item_check, ShoppingCartControal.getInstance().getSkubyId(item.id) != null && ShoppingCartControal.getInstance().getSkubyId(item.id).isCheck)
                    //改变商品的选中状态
                    .setOnClickListener(R.id.shop_car_item_check, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The checkbox has already toggled when onClick runs, so its state is
                            // the new choice. It is copied to the item and the cart, then a
                            // Message with a fixed what code is posted.
                            item.isCheck = ((CheckBox) holder.getView(R.id.shop_car_item_check)).isChecked();
                            ShoppingCartControal.getInstance().setSkuChecked(item.id, item.isCheck);
                            Message msg = Message.obtain();
                            msg.what = 268579926;
                            EventBus.getDefault().post(msg);
                        }
                    })
                    .setOnClickListener(R.id.shop_car_item_min, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Starts from the pending count, or from buy_number if none. Example:
                            // buy_number 1 with nothing pending gives 0, which opens the delete
                            // dialog and also stores 0 at once. Starting from 0 gives -1, which is
                            // neither stored nor refreshed.
                            int buyNumber = mEditNumlist.get(holder.position) == null ? item.buy_number : mEditNumlist.get(holder.position);
                            buyNumber--;
                            if (buyNumber == 0) {
                                alertDeDialog(holder, item, buyNumber);
                            }
                            if (buyNumber >= 0) {
                                mEditNumlist.put(holder.position, buyNumber == 0 ? 0 : buyNumber);
                                notifyDataSetChanged();
                            }
                        }
                    })
                    .setOnClickListener(R.id.shop_car_item_sum, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TextView editNum = holder.getView(R.id.shop_car_item_editNum);
                            // An empty field is set to "1" instead of being incremented. Otherwise
                            // the count rises by one but stops at 999, so 999 stays 999.
                            if (TextUtils.isEmpty(editNum.getText().toString())) {
                                editNum.setText("1");
                            } else {
                                int buyNumber = mEditNumlist.get(holder.position) == null ? item.buy_number : mEditNumlist.get(holder.position);
                                buyNumber = buyNumber == 999 ? 999 : buyNumber + 1;
                                mEditNumlist.put(holder.position, buyNumber);
                                notifyDataSetChanged();
                            }
                        }
                    });
            // Writes the pending count back into the field after all other setters, so an edited
            // quantity is shown again when notifyDataSetChanged rebinds the row.
            if (mEditNum.getTag() != null && (int) mEditNum.getTag() == holder.position) {
                mEditNum.setText("" + String.valueOf(mEditNumlist.get(holder.position)));
            }
            // Per the comment, non-positive ids are custom products; they get a fixed drawable in
            // place of the loaded image.
            if (Integer.valueOf(item.id) <= 0) { //产品是自定义产品
                holder.setImageResource(R.id.goods_img, R.drawable.ic_temp_sku);
            }
        }

    }


    /**
     * Binds the read-only row: the quantity is shown as "X" plus buy_number, and the check box is
     * the only control.
     */
    private void BindItem1(final PViewHolder holder, final Alpaca item) {

        double price = 0;
        if (!TextUtils.isEmpty(item.discount_price)) price = Double.parseDouble(item.discount_price);
        String notes = "";
        if (ShoppingCartControal.getInstance().getSkubyId(item.id) != null)
            notes = ShoppingCartControal.getInstance().getSkubyId(item.id).user_remark;

        holder.setText(R.id.goods_id,item.position+".")
                .setText(R.id.good_title, item.name)
                .setText(R.id.good_price, price > 0 ? price + "元/" + item.unit_name : item.unit_price + "元/" + item.unit_name)
                .setText(R.id.good_desc, item.spec)
                .setText(R.id.shop_car_notesShow, notes == null ? "" : notes)
                .setImageUrl(R.id.goods_img, item.pic_url)
                .setText(R.id.shop_cart_number,"X"+item.buy_number)
                .setChecked(R.id.shop_car_item_check, ShoppingCartControal.getInstance().getSkubyId(item.id) != null && ShoppingCartControal.getInstance().getSkubyId(item.id).isCheck)
                .setOnClickListener(R.id.shop_car_item_check, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same check handling as in BindItem2: the new state goes to the item and
                        // the cart, then the fixed-code Message is posted.
                        item.isCheck = ((CheckBox) holder.getView(R.id.shop_car_item_check)).isChecked();
                        ShoppingCartControal.getInstance().setSkuChecked(item.id, item.isCheck);
                        Message msg = Message.obtain();
                        msg.what = 268579926;
                        EventBus.getDefault().post(msg);
                    }
                });
        if (Integer.valueOf(item.id) <= 0) { //产品是自定义产品
            holder.setImageResource(R.id.goods_img, R.drawable.ic_temp_sku);
        }
    }

    /**
     * Called only from the minus button, with buyNumber 0. Confirming flushes the pending quantity
     * of every row, not just this one.
     */
    private void alertDeDialog(final PViewHolder holder, Alpaca item, final int buyNumber) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage("是否删除 :" + item.name + " ?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Rows with a null category_id, or whose pending count equals buy_number, are
                // skipped. The rest, including this row at 0, are written through addToCarts.
                // Pending counts are looked up with the list index i as the key.
                List<Alpaca> products = getMyDatas();
                for (int i = 0; i < products.size(); i++) {
                    Integer num = mEditNumlist.get(i);
                    num = num == null ? products.get(i).buy_number : num;
                    if (products.get(i).category_id == null || num == products.get(i).buy_number) {
                        continue;
                    } else {
                        ShoppingCartControal.getInstance().addToCarts(products.get(i).id, num, products.get(i));
                    }
                }
                // Clearing after the writes makes every row fall back to buy_number on its next
                // bind.
                mEditNumlist.clear();
                dialog.dismiss();
                cartChange();
            }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only caller passes 0, so cancelling resets the field text to "1".
                        holder.setText(R.id.shop_car_item_editNum, buyNumber != 0 ? "" + buyNumber : "1");
                    }
                });
        // The dialog cannot be cancelled, so it cannot be dismissed without choosing a button.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Posts two messages in order: ADDTOCARTANIMATION carrying this adapter, then ADDTOCART with
     * no payload.
     */
    void cartCreate() {
        Message msg = new Message();
        msg.what = CustomMessageConstant.ADDTOCARTANIMATION;
        msg.obj = this;
        EventBus.getDefault().post(msg);

        msg = new Message();
        msg.what = CustomMessageConstant.ADDTOCART;
        EventBus.getDefault().post(msg);
    }

    /**
     * Posts CHANGE_FROM_CART with this adapter as obj.
     */
    void cartChange() {
        Message msg = new Message();
        msg.what = CustomMessageConstant.CHANGE_FROM_CART;
        msg.obj = this;
        EventBus.getDefault().post(msg);
    }

    /**
     * Posts MIN_REFRESH with this adapter as obj.
     */
    void cartMin() {
        Message msg = new Message();
        msg.what = CustomMessageConstant.MIN_REFRESH;
        msg.obj = this;
        EventBus.getDefault().post(msg);
    }

}
