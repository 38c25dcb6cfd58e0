/*
 * Lists the user's shop and lets them add, edit, delete or set a default shop. onCreate and
 * onResume fill the list only from the SESSION shop, adding at most one entry. The footer and the
 * empty view both open AddShopActivity. When started with FORM_ORDER true, tapping an approved
 * shop returns it as the "consignee" result. Delete and set-default requests arrive as EventBus
 * messages and go to ShopDeleteModel or ShopDefaultModel. Their HTTP answers come back to
 * OnHttpResponse, which reloads through consigneeModel.getList. The EventBus registration made in
 * onCreate is removed in onDestroy.
 */
package com.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.MyDialog;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.braneza.CustomMessageConstant;
import com.braneza.adapter.ShopListAdapter;
import com.braneza.model.ConsigneeModel;
import com.renvatec.c_shopdelete.c_shopdeleteApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.c_shopupdatedefault.c_shopupdatedefaultApi;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.renvatec.entity.braneza.ENUM_SHOP_STATUS;
import com.user.model.SESSION;
import com.user.model.ShopDefaultModel;
import com.user.model.ShopDeleteModel;

public class ShopListActivity extends BaseActivity implements HttpApiResponse {

    @Bind(R.id.user_top_view_back)
    ImageView userTopViewBack;
    @Bind(R.id.user_top_view_title)
    TextView userTopViewTitle;
    @Bind(R.id.shop_listView)
    ListView shopListView;

    private View footer;
    private LinearLayout addshopLayout;

    private ConsigneeModel consigneeModel;
    private ShopListAdapter adapter;

    private ShopDeleteModel mShopDeleteModel;
    private ShopDefaultModel mShopDefaultModel;

    /**
     * Boxed value read from the FORM_ORDER extra, false when the extra is absent. It is also
     * passed to every getList reload.
     */
    private Boolean isFromOrder;
    /**
     * Set only by the edit path for a rejected shop. The next delete response reads it, opens
     * AddShopActivity and clears it.
     */
    private boolean goEdit = false;
    private LinearLayout mLlShopEidt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.shop_list);
        ButterKnife.bind(this);

        consigneeModel = new ConsigneeModel(this);
        mShopDeleteModel = new ShopDeleteModel(this);
        mShopDefaultModel = new ShopDefaultModel(this);

        footer = getLayoutInflater().inflate(
                R.layout.shop_list_footer, null);
        addshopLayout = (LinearLayout) footer.findViewById(R.id.addshop_layout);
        // Only the inner addshop_layout is hidden; the footer view itself stays clickable through
        // the listener set below.
        addshopLayout.setVisibility(View.GONE);

        addSessionShop();
        // The adapter shares the model's list instance, so adding to or clearing mConsignees
        // changes what the adapter shows.
        adapter = new ShopListAdapter(this,
                consigneeModel.mConsignees);
        shopListView.addFooterView(footer);

        // 设置缺省布局
        View view = LayoutInflater.from(this).inflate(
                R.layout.empty_listview, null);

        view.findViewById(R.id.add_shop).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ShopListActivity.this, AddShopActivity.class);
                        startActivity(intent);
                        overridePendingTransition(R.anim.push_right_in,
                                R.anim.push_right_out);
                    }
                });
        shopListView.setAdapter(adapter);
        ((ViewGroup) shopListView.getParent()).addView(view);

        // The empty view is first added to the list's parent so that it is in the view hierarchy
        // and can be shown in place of the list.
        shopListView.setEmptyView(view);


        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopListActivity.this, AddShopActivity.class);
                startActivity(intent);

            }
        });

        this.dealBackTitleFont(1,"店铺");
        isFromOrder = getIntent().getBooleanExtra("FORM_ORDER", false);
        // Item selection is wired only in order-picking mode; otherwise tapping a row does nothing
        // here.
        if (isFromOrder) {
            shopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // The bounds check skips the footer row. With one shop the footer sits at
                    // position 1, and 1 < 1 fails.
                    if (position >= 0 && position < consigneeModel.mConsignees.size()) {
                        CONSIGNEE consignee = consigneeModel.mConsignees.get(position);
                        // Only an APPROVED shop is returned. Any other status leaves the screen
                        // open with no result.
                        if (consignee.status == ENUM_SHOP_STATUS.APPROVED.value()) {
                            Intent it = new Intent();
                            it.putExtra("consignee", consignee);
                            setResult(RESULT_OK, it);
                            ShopListActivity.this.finish();
                        }
                    }
                }
            });
        }
        initShopEidt();
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before re-adding means returning from AddShopActivity does not list the session
        // shop twice.
        consigneeModel.mConsignees.clear();
        addSessionShop();
        adapter.dataList = consigneeModel.mConsignees;
        adapter.notifyDataSetChanged();
    }

    /**
     * Adds the session shop only if it has a non-empty name. Otherwise the list stays empty and
     * shows the empty view.
     */
    private void addSessionShop() {
        CONSIGNEE shop = SESSION.getInstance().shop;
        // A shop with a null or empty name is left out, so the empty view shows instead.
        if (shop != null && shop.name != null && !"".equals(shop.name)) {
            consigneeModel.mConsignees.add(shop);
        }
    }


    @OnClick(R.id.user_top_view_back)
    void back() {
        this.finish();

    }

    @Override
    public void OnHttpResponse(HttpApi api) {

        // The exact class is compared, so each request type picks its own branch below.
        if (api.getClass().equals(c_shoplistApi.class)) {
            // The list request only triggers a redraw from the shared mConsignees list.
            adapter.notifyDataSetChanged();
        } else if (api.getClass().equals(c_shopdeleteApi.class)) {
            // 重新查询列表
            consigneeModel.getList(this, isFromOrder);

            // A delete started from the rejected-shop edit path continues into an empty
            // AddShopActivity once the delete has answered.
            if (goEdit) {
                goEdit = false;
                Intent intent = new Intent(ShopListActivity.this, AddShopActivity.class);
                startActivity(intent);
            }
        } else if (api.getClass().equals(c_shopupdatedefaultApi.class)) {//设为默认  刷新页面
            //重新查询列表
            consigneeModel.getList(this, isFromOrder);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    public void onEvent(Object event) {
        // The cast assumes every event delivered here is a Message.
        Message message = (Message) event;
        if (message.what == CustomMessageConstant.DELETE_SHOP) {//删除店铺
            final CONSIGNEE shop = (CONSIGNEE) message.obj;
            // The id and status are stored now and read later, when the dialog's positive button
            // calls delete.
            mShopDeleteModel.shop_id = shop.id;
            mShopDeleteModel.status = shop.status;

            //提示框
            final MyDialog myDialog = new MyDialog(this, "是否删除该店铺");
            myDialog.show();

            myDialog.negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                }
            });

            myDialog.positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    myDialog.dismiss();
                    // Passing this activity routes the delete answer to OnHttpResponse, which
                    // reloads the list.
                    mShopDeleteModel.delete(ShopListActivity.this);
                }
            });


        } else if (message.what == CustomMessageConstant.SHOP_SELECTED_DEFAULT) {//设为默认
            // 设为默认调用接口
            CONSIGNEE shop = (CONSIGNEE) message.obj;
            mShopDefaultModel.shop_id = shop.id;
            // The answer comes back to OnHttpResponse's set-default branch, which reloads the
            // list.
            mShopDefaultModel.setDefault(this);

        }
    }

    /**
     * Acts on the first list entry, if any. A rejected shop takes the delete path and opens an
     * empty AddShopActivity after the delete answers. Any other status opens the editor with the
     * shop.
     */
    private void initShopEidt() {

        // The edit bar is made visible whenever this screen is created.
        mLlShopEidt = (LinearLayout) findViewById(R.id.ll_shopeidt);
        mLlShopEidt.setVisibility(View.VISIBLE);
        mLlShopEidt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (consigneeModel.mConsignees.isEmpty()) {
                    return;
                }
                // Only the first list entry is used, which matches the single session shop added
                // by addSessionShop.
                if (consigneeModel.mConsignees.get(0).status != ENUM_SHOP_STATUS.REJECTED.value()) {
                    Intent intent = new Intent(ShopListActivity.this, AddShopActivity.class);
                    intent.putExtra("consignee", consigneeModel.mConsignees.get(0));
                    startActivity(intent);
                    overridePendingTransition(R.anim.push_right_in,
                            R.anim.push_right_out);
                } else {
                    goEdit = true;
                    mShopDeleteModel.shop_id = consigneeModel.mConsignees.get(0).id;
                    mShopDeleteModel.status = consigneeModel.mConsignees.get(0).status;
                    mShopDeleteModel.delete(ShopListActivity.this);
                }

            }
        });
    }
}
