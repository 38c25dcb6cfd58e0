/*
 * Product search screen: the user types a keyword or picks one, past searches and hot tags are
 * offered while the box is empty, and results fill a pull-to-refresh list. Text changes in
 * mSearchInput decide which of the history list, hot-tag strip and result list are visible, and
 * they requery history through mSearchModel. startSearch and the pull gestures ask mSearchModel
 * for results and pass each reply to searchOk, which redraws the results adapter and sets the
 * paging mode. Replies for hot tags, history and history deletion arrive in OnHttpResponse and are
 * told apart by the exact class of the HttpApi. EventBus messages start the add-to-cart animation
 * and refresh the toolbar.
 */
package com.braneza.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ParabolaAnimation;
import com.BeeFramework.Utils.Utils;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.MyProgressDialog;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.braneza.adapter.GoodListListActivityAdapter;
import com.braneza.adapter.SearchHotKeywordAdapter;
import com.braneza.model.KeywordModel;
import com.braneza.model.SearchModel;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.braneza.view.NewGoodItemCell;
import com.braneza.view.ShoppingCartToolBar;
import com.renvatec.c_skuhotsearch.c_skuhotsearchApi;
import com.renvatec.c_skusearch.c_skusearchApi;
import com.renvatec.c_skusearch.c_skusearchHistoary;
import com.renvatec.c_skusearch.c_skusearchHistoaryClear;
import com.renvatec.entity.Search_histoary;
import com.renvatec.entity.braneza.CITY;
import com.renvatec.entity.braneza.HOT_TAG;
import com.renvatec.entity.user.USER;
import com.user.activity.UserLoginActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductSearchActivity extends BaseActivity implements HttpApiResponse {

    @Bind(R.id.nav_back_button)
    ImageView mNavBackButton;
    @Bind(R.id.search_input)
    EditText mSearchInput;
    @Bind(R.id.search_text)
    ImageView mSearchText;

    /**
     * Built in code by initEmptyView rather than bound. startSearch attaches it next to the result
     * list and sets it as that list's empty view.
     */
    public LinearLayout emptyView;
    @Bind(R.id.search_tips)
    PullToRefreshListView mSearchTipsListView;

    @Bind(R.id.product_history)
    ListView product_history;

    @Bind(R.id.pruduct_temp_add_layout)
    LinearLayout mProductTempAddLayout;
    @Bind(R.id.product_temp_add_img)
    ImageView mProductTempImg;

    @Bind(R.id.clear_histoary)
    Button clear_histoary;

    private Intent mAddIntent;

    /**
     * True only when the stored login flag is set and the stored user has a non-empty city. It
     * picks the empty view's image and gates the temp-product layout.
     */
    private boolean isShowAddTemp = false;

    /**
     * Set by a history row tap just before the text change that reloads history, so the history
     * reply keeps the list hidden. That reply branch then resets it.
     */
    public boolean histoaryClick = false;

    private String mUserStr;
    private USER mUser;

    private SearchHotKeywordAdapter mSearchHotKeywordAdapter;
    private KeywordModel mKeywordModel;
    private SearchModel mSearchModel;
    private GoodListListActivityAdapter mSearchGoodAdapter;

    private Myadapter historyAdapter;

    @Bind(R.id.act_search_stub)
    ViewStub mStub;


    @Bind(R.id.tipslayout)
    LinearLayout tagLayout;

    @Bind(R.id.hot_grid_layout)
    FrameLayout mHotGridLayout;

    /**
     * Holds the last text seen by afterTextChanged. The hot-tag reply shows the hot grid only
     * while this is null or empty.
     */
    private String keywords = null;

    /**
     * Root of the inflated error stub. It is kept because, after inflation, the stub itself no
     * longer holds the content.
     */
    private View mStubRootView;

    /**
     * Created on the first startSearch and reused after that. searchOk dismisses it if it is
     * showing.
     */
    public MyProgressDialog myProgressDialog;

    private ShoppingCartToolBar mToolBarView;

    /**
     * Backing list of Myadapter. Each history reply refills it, and a row delete shrinks it
     * locally.
     */
    public ArrayList<Search_histoary> search_histoarys = new ArrayList<Search_histoary>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.product_search_activity);
        // Binding must come after setContentView, because the binder looks the ids up in that
        // layout. It must also come before any use of the fields below.
        ButterKnife.bind(this);


        // initUserInfo must run before initEmptyView, which reads isShowAddTemp to pick the image
        // and the click handler.
        initUserInfo();
        initEmptyView();

        mKeywordModel = new KeywordModel(this);
        mSearchModel = new SearchModel(this);
        CITY city = new CITY();
        try {
            String citystr = shared.getString("CITY_DATA", "beijing");
            JSONObject jsonObject = new JSONObject(citystr);
            city.fromJson(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Passes 0 where a row delete passes that row's id. When the clear reply arrives,
        // OnHttpResponse reloads the whole history.
        clear_histoary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchModel.clearHistoary(ProductSearchActivity.this, 0);
            }
        });

        mKeywordModel.getTips(this);
        // 下拉刷新 上拉加载
        mSearchGoodAdapter = new GoodListListActivityAdapter(this, mSearchModel.mProductList, true);
        // Starts with pull-down only. searchOk switches to BOTH when a reply's list size is a
        // non-zero multiple of 10.
        mSearchTipsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mSearchTipsListView.setAdapter(mSearchGoodAdapter);
        mSearchTipsListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSearchModel.fetchPre(new PhCallBack<SkuInfo>() {
                    @Override
                    public void onCall(SkuInfo data) {
                        // On a null reply the error stub is shown and searchOk still runs. That
                        // call stops the refresh spinner before searchOk returns early on null.
                        if (data == null) {
                            netError();
                        }
                        searchOk(data);
                    }
                });
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mSearchModel.fetchNext(new PhCallBack<SkuInfo>() {
                    @Override
                    public void onCall(SkuInfo data) {
                        searchOk(data);
                    }
                });
            }
        });

        // An empty filter asks for the whole history. OnHttpResponse's history branch copies the
        // result into search_histoarys.
        mSearchModel.searchHistoary("", this);
        historyAdapter = new Myadapter();
        product_history.setAdapter(historyAdapter);
        product_history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                product_history.setVisibility(View.GONE);
                // histoaryClick must go true before setText, because setText fires
                // afterTextChanged at once, which queries history again. That reply must not
                // reopen the list.
                histoaryClick = true;
                mSearchModel.keyword = search_histoarys.get(position).keyword;
                mSearchInput.setText(search_histoarys.get(position).keyword);
                startSearch();

            }
        });

        mNavBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mSearchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isProcessed = false;
                // Any event with the Enter key code is consumed, so the EditText never receives
                // it. The search runs only when the input method reports itself active.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    InputMethodManager imp = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imp.isActive()) {
                        imp.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                        startSearch();
                    }
                    isProcessed = true;
                }
                return isProcessed;
            }
        });
        mSearchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                BaseActivity.HOME_PRODUCEID = "-1";
                // Returning false lets the EditText still handle the touch for focus and cursor
                // placement.
                return false;
            }
        });

        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                keywords = editable.toString();

                ((ViewGroup) mSearchTipsListView.getParent()).removeView(emptyView);
                // Empty text restores the idle screen: hot grid, tags, full history and clear
                // button, with results hidden. With text, only the history is refiltered by what
                // was typed. No product search runs until Enter, the search icon or a history tap.
                if (keywords.length() == 0) {
                    mHotGridLayout.setVisibility(View.VISIBLE);
                    tagLayout.setVisibility(View.VISIBLE);
                    mSearchTipsListView.setVisibility(View.GONE);
                    product_history.setVisibility(View.VISIBLE);
                    clear_histoary.setVisibility(View.VISIBLE);
                    mSearchModel.searchHistoary(keywords, ProductSearchActivity.this);
                    setProductAddView(false);
                } else {
                    tagLayout.setVisibility(View.VISIBLE);
                    mSearchTipsListView.setVisibility(View.GONE);
                    mSearchModel.keyword = keywords;
                    mSearchModel.searchHistoary(keywords, ProductSearchActivity.this);
                }

            }
        });


        mSearchTipsListView.setVisibility(View.GONE);
        setProductAddView(false);
        mSearchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSearchTipsListView.setVisibility(View.GONE);
                product_history.setVisibility(View.GONE);
                clear_histoary.setVisibility(View.GONE);
                mHotGridLayout.setVisibility(View.GONE);
                startSearch();
            }
        });

        mToolBarView = (ShoppingCartToolBar) findViewById(R.id.toolbar);
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // A missing extra gives null, and setText(null) leaves the box empty, so afterTextChanged
        // takes the empty-text branch. In both cases setText fires afterTextChanged, which
        // overwrites keywords with the box's text.
        keywords = intent.getStringExtra("keyword");
        mSearchInput.setText(keywords);

        initProductAddImg();
    }

    /**
     * Shared finisher for every result reply, null included. It hides the hot grid, stops the pull
     * spinner, closes the dialog and redraws the adapter before looking at the data, so a failure
     * also ends the loading state.
     */
    private void searchOk(SkuInfo info) {
        mHotGridLayout.setVisibility(View.GONE);
        mSearchTipsListView.onRefreshComplete();
        if (null != myProgressDialog) {
            if (myProgressDialog.mDialog
                    .isShowing()) {
                myProgressDialog
                        .dismiss();
            }
        }
        mSearchGoodAdapter.notifyDataSetChanged();
        // a failed request delivers no data
        if (info == null) {
            return;
        }
        // Both branches make the list visible, so an empty reply lets the list's empty view show.
        if (info.data.list.size() == 0) {
            setProductAddView(false);
            mSearchTipsListView.setVisibility(View.VISIBLE);
        } else {
            mSearchTipsListView.setVisibility(View.VISIBLE);
        }
        // Pull-up, which calls fetchNext, is enabled only when the list size is a non-zero
        // multiple of 10. For example, 20 gives 20 % 10 == 0 and so BOTH, while 7 or 0 gives
        // PULL_FROM_START.
        if (info.data.list.size() % 10 == 0 && info.data.list.size() != 0) {
            mSearchTipsListView.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            mSearchTipsListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        clear_histoary.setVisibility(View.GONE);
        product_history.setVisibility(View.GONE);

    }

    /**
     * 搜索数据
     */
    private void startSearch() {
        // Created lazily once and reused for later searches.
        if (null == myProgressDialog) {
            myProgressDialog = new MyProgressDialog(this, "请稍后");
        }
        mHotGridLayout.setVisibility(View.GONE);
        mProductTempImg.setVisibility(View.INVISIBLE);
        ((ViewGroup) mSearchTipsListView.getRefreshableView().getParent()).removeView(emptyView);

        // The text is trimmed, so input made only of spaces counts as empty and takes the
        // idle-screen branch.
        String keyword = mSearchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            if (!myProgressDialog.mDialog
                    .isShowing())
                myProgressDialog.show();
            tagLayout.setVisibility(View.VISIBLE);
            mSearchTipsListView.setVisibility(View.VISIBLE);
            mSearchModel.keyword = keyword;
            // Results land in searchOk. On a null reply the error stub appears and the dialog is
            // closed before searchOk runs.
            mSearchModel.fetchPre(new PhCallBack<SkuInfo>() {
                @Override
                public void onCall(SkuInfo data) {
                    if (data == null) {
                        netError();
                        myProgressDialog.dismiss();
                    }
                    searchOk(data);
                }
            });

            ((ViewGroup) mSearchTipsListView.getRefreshableView().getParent()).addView(emptyView);
            mSearchTipsListView.setEmptyView(emptyView);
        } else {
            mHotGridLayout.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            mSearchTipsListView.setVisibility(View.GONE);
            product_history.setVisibility(View.VISIBLE);
            // The clear button appears only when there is history to clear.
            if (search_histoarys.size() > 0) {
                clear_histoary.setVisibility(View.VISIBLE);
            } else {
                clear_histoary.setVisibility(View.GONE);
            }
            setProductAddView(false);
        }
    }

    /**
     * Derives isShowAddTemp from shared preferences. A JSON parse failure is printed and leaves
     * the flag at its initial false.
     */
    private void initUserInfo() {
        mUserStr = shared.getString("user", "");
        boolean isLogin = shared.getBoolean("isLogin", false);
        if (isLogin) {
            if (mUserStr == null || "".equals(mUserStr)) {
                isShowAddTemp = false;
            } else {
                if (!TextUtils.isEmpty(mUserStr)) {
                    USER user = new USER();
                    try {
                        JSONObject jsonObject = new JSONObject(mUserStr);
                        user.fromJson(jsonObject);
                        if (user.city == null || "".equals(user.city) || user.city.length() <= 0) {
                            isShowAddTemp = false;
                        } else {
                            isShowAddTemp = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    isShowAddTemp = false;
                }
            }

        } else {
            isShowAddTemp = false;
        }
    }

    /**
     * A ViewStub removes itself from its parent when it inflates, so a null parent means an
     * earlier call already inflated it. In that case setVisibility on the stub shows the inflated
     * view again. Each call sets a new listener on the retry image that hides the stub and reruns
     * startSearch.
     */
    private void netError() {
        if (null != mStub.getParent()) {
            mStubRootView = mStub.inflate();
        } else {
            mStub.setVisibility(View.VISIBLE);
        }
        View stub_img_sibView = mStubRootView.findViewById(R.id.stub_img2);
        stub_img_sibView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStub.setVisibility(View.GONE);
                startSearch();
            }
        });
    }

    private void initProductAddImg() {
        mProductTempImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTempProduct();
            }
        });
    }

    /**
     * Shows the temp-product layout only when both isShowAddTemp and isshow are true. Every call
     * in this class passes false, so the layout ends up GONE.
     */
    private void setProductAddView(boolean isshow) {
        if (isShowAddTemp) {
            if (isshow) {
                mProductTempAddLayout.setVisibility(View.VISIBLE);
            } else {
                mProductTempAddLayout.setVisibility(View.GONE);
            }
        } else {
            mProductTempAddLayout.setVisibility(View.GONE);
        }
    }

    private void initEmptyView() {
        emptyView = new LinearLayout(this);
        emptyView.setOrientation(LinearLayout.VERTICAL);
        emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
        final ImageView imageView = new ImageView(this);
        if (isShowAddTemp) {
            imageView.setImageResource(R.drawable.product_temp_search);
        } else {
            imageView.setImageResource(R.drawable.shopping_empty);
        }
        LinearLayout.LayoutParams layoutimage = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // The margins scale with Utils.getDeviceWith. If it returns 1080, the image gets 360 above
        // and 135 below.
        layoutimage.setMargins(0, Utils.getDeviceWith(this) / 3, 0, Utils.getDeviceWith(this) / 8);
        imageView.setLayoutParams(layoutimage);
        emptyView.addView(imageView);
        // The image opens the add-product flow only when isShowAddTemp is true.
        if (isShowAddTemp) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTempProduct();
                }
            });
        }

        TextView textView = new TextView(this);
        textView.setText("抱歉，没有找到你要搜索的商品");
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(getResources().getColor(R.color.text_grey_color));
        textView.setGravity(Gravity.CENTER);
        emptyView.addView(textView);
    }

    @Override
    public void OnHttpResponse(HttpApi api) {
        // Replies are told apart by exact class, so a subclass of one of these APIs matches no
        // branch.
        if (api.getClass().equals(c_skuhotsearchApi.class)) {
            // Only the next statement depends on keywords. The tag strip is shown and the results
            // are hidden regardless.
            if (keywords == null || keywords.length() <= 0)
                mHotGridLayout.setVisibility(View.VISIBLE);
            tagLayout.setVisibility(View.VISIBLE);
            mSearchTipsListView.setVisibility(View.GONE);
            tagLayout.removeAllViews();
            // Puts a default HOT_TAG at the front of the model's list before drawing, so the strip
            // starts with that extra entry.
            mKeywordModel.mHotTipsArrayList.add(0, new HOT_TAG());
            for (final HOT_TAG hot_tag : mKeywordModel.mHotTipsArrayList) {
                LinearLayout linearlayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.hot_city_grid_item, null);
                TextView hot_city_name = (TextView) linearlayout.findViewById(R.id.hot_city_name);
                hot_city_name.setText(hot_tag.name);
                // Tapping a tag only fills the box. The resulting text change refilters history,
                // and the search itself waits for Enter or the search icon.
                linearlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mSearchModel.keyword = hot_tag.name;
                        mSearchInput.setText(hot_tag.name);
                    }
                });
                tagLayout.addView(linearlayout);
                // A transparent spacer 3 pixels wide follows every tag.
                View view = new View(this);
                view.setLayoutParams(new LinearLayout.LayoutParams(3, LinearLayout.LayoutParams.MATCH_PARENT));
                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                tagLayout.addView(view);
            }
        } else if (api.getClass().equals(c_skusearchApi.class)) {

        } else if (api.getClass().equals(c_skusearchHistoary.class)) {
            // The list is cleared and refilled in place because Myadapter reads this same field.
            search_histoarys.clear();
            search_histoarys.addAll(mSearchModel.histoary_api.response.histoarys);
            // History and its clear button open only when there are entries and the reload did not
            // come from a history tap. The flag is reset afterwards for the next reply.
            if (search_histoarys.size() != 0 && !histoaryClick) {
                clear_histoary.setVisibility(View.VISIBLE);
                product_history.setVisibility(View.VISIBLE);
            } else {
                clear_histoary.setVisibility(View.GONE);
                // With text in the box the results list is left alone: the search reply may
                // already have shown it.
                if (mSearchInput.getText().length() == 0)
                    mSearchTipsListView.setVisibility(View.GONE);
                product_history.setVisibility(View.GONE);
            }
            histoaryClick = false;
            historyAdapter.notifyDataSetChanged();
        } else if (api.getClass().equals(c_skusearchHistoaryClear.class)) {
            // After any delete, whether clear-all or per-row, the whole history is requested again
            // with an empty filter.
            mSearchModel.searchHistoary("", this);
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the result rows and the cart toolbar each time the screen returns to the
        // front.
        mSearchGoodAdapter.notifyDataSetChanged();
        initTooBarView();
        super.onResume();
    }

    /**
     * 接受添加购物车事件
     * @param event
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onEvent(Object event) {
        // EventBus delivers every posted object here. Only android.os.Message is handled, and any
        // Message also takes focus away from the search box.
        if (event.getClass() == Message.class) {
            Message msg = (Message) event;
            mSearchInput.clearFocus();
            // ADDTOCARTANIMATION animates a red dot from the tapped item's add button to the cart
            // badge. msg.obj must be a NewGoodItemCell.
            if (msg.what == CustomMessageConstant.ADDTOCARTANIMATION) {
                Rect frame = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);

                NewGoodItemCell newGoodItemCell = (NewGoodItemCell) msg.obj;
                int[] startPosition = new int[2];
                // Both points are window coordinates: the start comes from the cell's add button
                // and the end from the cart badge. They are handed to ParabolaAnimation together
                // with a new red-dot image.
                newGoodItemCell.mAdd.getLocationInWindow(startPosition);
                ImageView mAnimageImageView = new ImageView(this);
                mAnimageImageView.setImageResource(R.drawable.circle_red);
                int[] toPath = new int[2];
                mToolBarView.mShopCartBadge.getLocationInWindow(toPath);
                ParabolaAnimation parabolaAnimation = new ParabolaAnimation();
                parabolaAnimation.parabola(mAnimageImageView, this, startPosition, toPath);
            } else if (msg.what == CustomMessageConstant.MIN_REFRESH) {
                // MIN_REFRESH only refreshes the cart toolbar.
                initTooBarView();

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register in onCreate, so the bus stops calling onEvent on a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTooBarView() {
        mToolBarView.refreshState();
    }

    /**
     * 添加缺失的商品
     */
    private void addTempProduct() {
        // Logged-in users go to AddProductActivity and others to UserLoginActivity. The login flag
        // is read fresh on each call, not taken from isShowAddTemp.
        if (shared.getBoolean("isLogin", false)) {
            mAddIntent = new Intent(this, AddProductActivity.class);
            startActivity(mAddIntent);
        } else {
            mAddIntent = new Intent(this, UserLoginActivity.class);
            startActivity(mAddIntent);
        }
    }

    /**
     * History adapter that reads search_histoarys directly, so anyone who changes that list must
     * call notifyDataSetChanged.
     */
    class Myadapter extends BaseAdapter {

        @Override
        public int getCount() {
            return search_histoarys.size();
        }

        @Override
        public Object getItem(int position) {
            return search_histoarys.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Search_histoary histoary = search_histoarys.get(position);
            // Each call inflates a fresh row and ignores convertView, so each delete listener is
            // tied to this position's entry.
            convertView = LayoutInflater.from(ProductSearchActivity.this).inflate(R.layout.histoary_serach, null);
            TextView productname = (TextView) convertView.findViewById(R.id.text_productname);
            productname.setText(histoary.keyword);
            convertView.findViewById(R.id.ic_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removed locally first and redrawn at once. The reload that follows the
                    // delete response redraws it again.
                    search_histoarys.remove(histoary);
                    notifyDataSetChanged();
                    // Hides the clear button once the last row is gone.
                    if (search_histoarys.size() == 0) {
                        clear_histoary.setVisibility(View.GONE);
                    }
                    // Passes the row's own id, where the clear-all button passes 0.
                    mSearchModel.clearHistoary(ProductSearchActivity.this, histoary.id);
                }
            });
            return convertView;
        }
    }
}
