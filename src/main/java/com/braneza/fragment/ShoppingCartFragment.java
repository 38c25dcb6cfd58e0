/*
 * Runs the shopping-cart screen: a pull-to-refresh list of cart items under a search-and-sort
 * header, a footer bar for select-all, total price, submit, delete and add-to-favorites, and
 * panels shown instead when logged out or empty. Cart state lives in the ShoppingCartControal
 * singleton; each refresh asks it for a view list through getSkusViewModle(isEdit), or the keyword
 * form, and hands that list to the adapter. EventBus messages posted elsewhere trigger reloads,
 * footer updates and switches into and out of edit mode, which swap the adapter layout, drop or
 * restore the header and rebuild the footer. Leaving edit mode writes back quantities whose value
 * changed through addToCarts. Submitting opens OrderCreateActivity with the footer's price text.
 */
package com.braneza.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Fragment.BaseFragment;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.BusinessResponse;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.ClearEditText;
import com.BeeFramework.view.MyDialog;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.activity.OrderCreateActivity;
import com.braneza.activity.ProductSearchActivity;
import com.braneza.adapter.SingleShopCarAdapter2;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.ShoppingCartModel;
import com.braneza.model.SkuModel;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.SkuInfo;
import com.braneza.service.builder.PhCallBack;
import com.renvatec.c_shopcarcheck.c_shopcarcheckApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.user.activity.UserLoginActivity;
import com.user.model.SESSION;
import com.user.model.UserModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener of the header's search button and as the pull-to-refresh listener
 * of the list; the two HTTP callback interfaces get empty bodies.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) public class ShoppingCartFragment extends BaseFragment implements HttpApiResponse, BusinessResponse, OnClickListener, IXListViewListener
{
    private FrameLayout mainView;
    private View header;
    private XListView mProductList;
    private Button mNextPace;
    private LinearLayout mUnloginLayout;
    private LinearLayout mLoginLayout;
    private TextView mLoginButton;
    private TextView mGoodsCount;
    private TextView mGoodsPay;
    private Button mChooseDone;
    
    private ShoppingCartModel mCartModel;
    private LinearLayout mEmptyLayout;
    private LinearLayout mPdFootbarLayout;
    
    //标记是不是点击提交进入订单页要求用的
    private boolean subFlag=false;

    /**
     * Static, so the chosen sort outlives this fragment instance; onCreateView and onResume check
     * the matching radio button from it.
     */
    public static int currentSort = 0;
    public static final int SORT_BYTIME = 0;
    public static final int SORT_BYCATEGORY = 1;

    private RadioGroup toggleSort;

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        mainView = (FrameLayout) inflater.inflate(R.layout.shopping_cart, null);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

        // Inflated on its own because it is attached as a list header view, then removed on
        // entering edit mode and attached again on leaving it.
        header = inflater.inflate(R.layout.shopping_cart_header, null);
        input_layout = (LinearLayout) header.findViewById(R.id.input_layout);
        input_text= (ClearEditText) header.findViewById(R.id.edit_search);
        btn_search= (Button) header.findViewById(R.id.btn_search);
        
        btn_search.setOnClickListener(this);

        // Content of the popup that show() opens when a cart search finds nothing; it offers a
        // product search or a close button.
        View view = getActivity().getLayoutInflater().inflate(R.layout.search_nodata, null);
        view.findViewById(R.id.text_product_search).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ProductSearchActivity.class);
                intent.putExtra("keyword", input_text.getText().toString());
                // Clearing the field also fires the text watcher, whose empty-text branch hides
                // the search button and reloads the full list.
                keyword="";
                input_text.setText("");
                getActivity().startActivity(intent);
                onDismiss();
            }
        });
        view.findViewById(R.id.review).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                onDismiss();
            }
        });
        // The last argument makes the popup focusable; the dismiss listener below undoes the 0.5
        // window alpha and the dim flag that show() applies.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);//设置触摸屏幕时popupWindow可自动消失
        popupWindow.setFocusable(true);//获取焦点
        // Keeps the static keyword equal to the field text on every edit. Emptying the field is
        // what brings back the unfiltered list and the footer price.
        input_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                if (s.toString().length()>0){
                    // The fade-in runs only when the button goes from GONE to visible, so later
                    // characters do not restart the animation.
                    if (btn_search.getVisibility()==View.GONE){
                        btn_search.setVisibility(View.VISIBLE);
                        ObjectAnimator.ofFloat(btn_search, "alpha", 0, 1).setDuration(1000).start();
                    }
                }else{
                    btn_search.setVisibility(View.GONE);
                    listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
                    notifyFootPrice();
                }
            }
        });
        toggleSort = (RadioGroup) header.findViewById(R.id.radio_group);
        // A sort change re-runs the filtered search when the search row is visible and has text;
        // otherwise it reloads the whole view list.
        toggleSort.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.order_by_time:
                        currentSort = SORT_BYTIME;
                        break;
                    case R.id.order_by_category:
                        currentSort = SORT_BYCATEGORY;
                        break;
                }
                if (input_layout.getVisibility() == View.VISIBLE && input_text.getText().toString().length() > 0) {
                    todoSearch();
                } else {
                    // Needed because the check() call just after this listener is set can fire it
                    // while the adapter is still null, since the adapter is created further down.
                    if (listAdapter != null) {
                        listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
                    }
                }
            }
        });
        // Restores the saved sort choice on the radio group.
        toggleSort.check(currentSort == SORT_BYCATEGORY ? R.id.order_by_category : R.id.order_by_time);

        View footer = inflater.inflate(R.layout.shopping_cart_footer, null);

        mProductList = (XListView) mainView.findViewById(R.id.product_list);
        
        mNextPace = (Button) footer.findViewById(R.id.shopping_footer_nextpace);
        mGoodsCount = (TextView) footer.findViewById(R.id.shopping_footer_count);
        mGoodsPay = (TextView) footer.findViewById(R.id.shopping_footer_pay);
        mChooseDone = (Button) this.getActivity().findViewById(R.id.choose_done);
        mCartModel = ShoppingCartModel.getInstance();

        mEmptyLayout = (LinearLayout) mainView.findViewById(R.id.product_empty);
        mPdFootbarLayout = (LinearLayout) mainView.findViewById(R.id.produce_footbar);

        mUnloginLayout = (LinearLayout) mainView.findViewById(R.id.unlogin_layout);
        mLoginLayout = (LinearLayout) mainView.findViewById(R.id.product_list_layout);
        mLoginButton = (TextView) mainView.findViewById(R.id.login_button);
        
        // Starts in normal mode: isEdit is false, rows use shopping_cart_item_new1 and the flag is
        // true; edit mode uses shopping_cart_item_new2 with false.
        listAdapter= new SingleShopCarAdapter2(getActivity(),ShoppingCartControal.getInstance().getSkusViewModle(isEdit), R.layout.shopping_cart_item_new1, true);
        
        mProductList.setAdapter(listAdapter);
        mProductList.addHeaderView(header);
        // Pull-to-refresh leads to onRefresh, which runs the server check through
        // notifyCardStart(); loading more is turned off.
        mProductList.setPullRefreshEnable(true);
        mProductList.setPullLoadEnable(false);
        mProductList.loadMoreHide();
        
        // FOCUS_AFTER_DESCENDANTS lets views inside the rows take focus before the list does, and
        // the list itself is made non-focusable.
        mProductList.setDescendantFocusability(ListView.FOCUS_AFTER_DESCENDANTS);
        mProductList.setFocusable(false);
        mProductList.cleanFoot();
        // The 0 is the id that XListView hands back to onRefresh and onLoadMore.
        mProductList.setXListViewListener(this,0);
        
        mLoginButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(getActivity(), UserLoginActivity.class);
                getActivity().startActivity(it);
            }
        });
        
        shared = this.getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);
        editor = shared.edit();
        
        mUserModel = new UserModel(getActivity());
        mUserModel.addResponseListener(this);
        
        // Logged in means a non-null, non-empty access token; onHiddenChanged and onResume repeat
        // the same test to choose between the list panel and the login panel.
        if (SESSION.getInstance().access_token != null && SESSION.getInstance().access_token.length() > 0)
        {
            mUnloginLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            
            isEmpty();
            setCount();
        }
        else
        {
            mUnloginLayout.setVisibility(View.VISIBLE);
            mLoginLayout.setVisibility(View.GONE);
            
        }
        
        // Opens the order page straight away, with neither the selection check nor the price extra
        // that the footer submit path adds.
        mNextPace.setOnClickListener(new OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(getActivity(), OrderCreateActivity.class);
                getActivity().startActivity(it);
            }
        });
        
        //购物车底部
        initCartBottomBar(mainView);

        return mainView;
    }

    /**
     * False in normal mode, true in edit mode; passed to every getSkusViewModle call and read by
     * initCartBottomBar to choose which footer buttons appear.
     */
    private boolean isEdit = false;
    
    /**
     * Static mirror of the select-all state; setChaeckeUI sets it again from allIsChecked, so
     * writes made just before that call are overwritten.
     */
    public static boolean mAllCheckFlag = true;
    /**
     * Gets the empty message sent from the verification callback in notifyCardStart. Any
     * hasChecked() result above zero clears the search and opens the order page with the footer
     * price; zero or a negative result shows a single toast.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {

            if (ShoppingCartControal.getInstance().hasChecked() > 0) {

                mfootCheckBox.setFocusable(true);// 获取焦点
                mfootSubmit.setFocusableInTouchMode(true);// 设置是否获取焦点
                mfootCheckBox.requestFocus();// 强制获取焦点
                // 客户下单后返回重新搜索
                keyword = "";
                input_text.setText("");
                Intent it = new Intent(getActivity(), OrderCreateActivity.class);
                // The extra is the footer's displayed text, trimmed, for example "12.5元", not a
                // bare number.
                it.putExtra("price", mFootPrice.getText().toString().trim());
                getActivity().startActivity(it);
            } else {
                ToastUtil.toastShow(getActivity(), "请选择相应的商品或者删除下架商品后提交");
            }
        };
    };

    /**
     * Reads select-all from the controller, not from the click toggle, so the icon always matches
     * the real check state of the items.
     */
    public void setChaeckeUI()
    {
       
    	if(ShoppingCartControal.getInstance().allIsChecked()){
    			mAllCheckFlag = true;
    		}else {
    			mAllCheckFlag = false;
    		}
        
        mfootCheckBox.setImageResource(mAllCheckFlag? R.drawable.bg_check_sel:R.drawable.bg_check_nor);
        
    }

    private TextView mfootSubmit;

    private TextView mFootPrice;

    private TextView mfootDel;

    private TextView mTextHeji;

    private TextView mfootAddColl;

    private ImageView mfootCheckBox;

    private FrameLayout mfootCheckLayout;

    private SingleShopCarAdapter2 listAdapter;

    private SharedPreferences shared;

    private Editor editor;

    private UserModel mUserModel;

	public LinearLayout input_layout;

	public ClearEditText input_text;

	public Button btn_search;

	public PopupWindow popupWindow;

	public static String keyword;

    
    /**
     * Called from onCreateView and again on every edit-mode switch, because the footer buttons
     * that show depend on isEdit; each call finds the views again, attaches fresh listeners, and
     * ends by syncing the check icon and the price.
     */
    private void initCartBottomBar(View mainView){
        
        // One SkuModel per footer build, captured by the favorites listener below.
        final SkuModel mSkuModel = new SkuModel(this.getActivity());
        
        // Starts with select-all off when the model lists unchecked products, though the
        // setChaeckeUI call further down recomputes the flag from the controller.
        if (mCartModel.mNotCheckedPdMap!=null&&mCartModel.mNotCheckedPdMap.size()>0){
        	mAllCheckFlag=false;
        }
        
        mfootCheckBox = (ImageView) mainView.findViewById(R.id.cart_footbar_checkbox);
        mfootCheckLayout =(FrameLayout) mainView.findViewById(R.id.cart_footbar_checkLayout);
        
        mfootSubmit =(TextView) mainView.findViewById(R.id.cart_footbar_submit);
        mFootPrice = (TextView) mainView.findViewById(R.id.cart_footbar_price);
        
        mfootDel = (TextView) mainView.findViewById(R.id.cart_footbar_del);
        mfootAddColl = (TextView) mainView.findViewById(R.id.cart_footbar_addColl);
        mTextHeji = (TextView) mainView.findViewById(R.id.cart_footbar_texthj);
        
        // Normal mode shows submit and price; edit mode shows delete and add-to-favorites. The
        // total label is set INVISIBLE, not GONE, so it keeps its space.
        mfootSubmit.setVisibility(isEdit?View.GONE:View.VISIBLE);
        mFootPrice.setVisibility(isEdit?View.GONE:View.VISIBLE);
        
        mfootDel.setVisibility(isEdit?View.VISIBLE:View.GONE);
        mfootAddColl.setVisibility(isEdit?View.VISIBLE:View.GONE);
        mTextHeji.setVisibility(isEdit?View.INVISIBLE:View.VISIBLE);
        
        // Sends each checked item with a positive id to addFavor, passing i as the last argument.
        // i goes up for ids of 0 or less and for checked items but not for unchecked ones.
        // Example: ids 0, 5 (checked), 7 (unchecked), 9 (checked) give addFavor calls with i = 1
        // for 5 and i = 2 for 9.
        mfootAddColl.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
               // The button stays disabled only while this loop runs and is enabled again right
               // after it.
               mfootAddColl.setEnabled(false);
                
                int i=0;
                
                List<Alpaca> skusData = ShoppingCartControal.getInstance().getSkusData();
                for(Alpaca bean:skusData){
                
                    Integer id = Integer.valueOf(bean.id);
                    if (id.intValue()<=0){
                        i++;
                        continue;
                    }
                    if (bean.isCheck){
                        mSkuModel.addFavor(bean.id, SESSION.getInstance().access_token, null,i);
                        i++;
                    }
                    
                }
                
                mfootAddColl.setEnabled(true);
            }
            
        });
        
        mfootDel.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
            	
            	 // With nothing checked there is nothing to confirm, so no dialog opens.
            	 if(ShoppingCartControal.getInstance().hasChecked() == 0){
                	 ToastUtil.toastShow(getActivity(), "当前无可删除的商品");
                	 return;
                 }
            	
                // All items checked gives the clear-cart prompt; a partial selection gives the
                // delete-selected prompt.
                String str = "是否清空购物车 ？";
                
                
                if(!ShoppingCartControal.getInstance().allIsChecked()){
                	str = "确认要删除选中商品吗 ？";
                }
                
                final MyDialog dialog = new MyDialog(getActivity(), str);
                dialog.positive.setOnClickListener(new View.OnClickListener()
                {
                   
                    @Override
                    public void onClick(View v)
                    {
                       // Confirming first writes back edited quantities. A null entry in
                       // mEditNumlist means the row was not edited and falls back to buy_number.
                       // Rows with no category_id are skipped, as are rows whose number equals
                       // buy_number. Example: buy_number 2 edited to 5 calls addToCarts with 5;
                       // edited back to 2 it is skipped.
                       List<Alpaca> myDatas = listAdapter.getMyDatas();
                       
                       for (int i=0;i<listAdapter.getMyDatas().size();i++){
                           Integer num = listAdapter.mEditNumlist.get(i);
                           if (num==null){
                               num = myDatas.get(i).buy_number;
                           }
                           if(myDatas.get(i).category_id == null){
                               continue;
                           }
                           //--如果当前内容跟服务器数据一样就不去提交
                          if (num.intValue()==myDatas.get(i).buy_number){
                              continue;
                          };
                           ShoppingCartControal.getInstance().addToCarts(myDatas.get(i).id, num,myDatas.get(i));
                           
                       }
                       
                        //清空舍弃数量存储
                        ShoppingCartControal.getInstance().rvCheckSks();
                        // The edit list is cleared after the write-back so old row edits are not
                        // applied again on the next pass.
                        listAdapter.mEditNumlist.clear();
                       
                        //刷新当前页面，同步合计信息
                        listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
                        
                        dialog.dismiss();
                        // CHANGE_FROM_CART makes onEvent reload the cart while this fragment is
                        // registered.
                        Message ms = Message.obtain();
                        ms.what = CustomMessageConstant.CHANGE_FROM_CART;
                        EventBus.getDefault().post(ms);
                    }
                });
                dialog.negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                
            }
        });
        setChaeckeUI();
        
        // Asks the controller to check or uncheck everything, redraws the rows with
        // notifyDataSetChanged and keeps the same list, then flips the flag. Turning select-all
        // off writes a fixed "0.00 元" and does not query the price.
        mfootCheckLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                ShoppingCartControal.getInstance().checkAll(!mAllCheckFlag);
                
                listAdapter.notifyDataSetChanged();
                
                mAllCheckFlag = !mAllCheckFlag;
                setChaeckeUI();
                if(!mAllCheckFlag){
                	mFootPrice.setText("0.00 元");
                }else {
                	notifyFootPrice();
				}
                
            }
        });
        
        mfootSubmit.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
              // Passing true skips the server check and goes straight to the local selection test
              // in notifyCardStart.
              notifyCardStart(true);
                
            }
        });
        
        notifyFootPrice();
    };

    /**
     * Shows getPriceMoveCheck() followed by 元, for example 12.5 becomes "12.5元"; any negative
     * value shows "0.0元".
     */
    private void notifyFootPrice(){
    	mFootPrice.setText(ShoppingCartControal.getInstance().getPriceMoveCheck()>=0?
    			ShoppingCartControal.getInstance().getPriceMoveCheck()+"元":"0.0元");
    };  

    /**
     * Show and hide through fragment transactions call this, not onPause or onResume, so EventBus
     * registration is done here on show. Hiding clears the search and calls autoSubmit to save any
     * edit in progress.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN) 
    public void onHiddenChanged(boolean hidden)
    {
        if (!hidden)
        {
        	if (!EventBus.getDefault().isregister(this)) {
                EventBus.getDefault().register(this);
            }
            if (SESSION.getInstance().access_token != null && SESSION.getInstance().access_token.length() > 0)
            {
                mUnloginLayout.setVisibility(View.GONE);
                mLoginLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                mUnloginLayout.setVisibility(View.VISIBLE);
                mLoginLayout.setVisibility(View.GONE);
            }

            isEmpty();
            setCount();
            notifyFootPrice();
            setChaeckeUI();
        }else{
        	keyword="";
        	input_text.setText("");
            autoSubmit();
        }
    }

    /**
     * Reads the top-bar edit button from the activity; any label other than 编辑 counts as edit mode
     * being active. In that case it saves changed quantities, rebuilds the normal adapter and
     * footer, shows the filtered or full list, resets the label and unregisters from EventBus.
     */
    public void autoSubmit(){
    	TextView mCarEdbt = (TextView) this.getActivity().findViewById(R.id.main_top_carEdBt);
        if (!mCarEdbt.getText().toString().equals("编辑")){
        	isEdit=false;
            List<Alpaca> myDatas = listAdapter.getMyDatas();
            
            // Same write-back rules as the delete confirmation: fall back to buy_number when
            // unedited, skip rows with no category_id, and skip unchanged numbers.
            for (int i=0;i<listAdapter.getMyDatas().size();i++){
                //如果当前数量为空或者与原数量一致放弃，否则添加
                Integer num = listAdapter.mEditNumlist.get(i);
               
                if (num==null){//如果没有改动直接获取原编辑
                    num = myDatas.get(i).buy_number;
                }
                if(myDatas.get(i).category_id == null){
                    continue;
                }
                //--如果当前内容跟服务器数据一样就不去提交
               if (num.intValue()==myDatas.get(i).buy_number){
                   continue;
               };
                ShoppingCartControal.getInstance().addToCarts(myDatas.get(i).id, num,myDatas.get(i));
            }
        	//SAVE
        	listAdapter = new SingleShopCarAdapter2(this.getActivity(),
        			ShoppingCartControal.getInstance().getSkusViewModle(isEdit),
                    R.layout.shopping_cart_item_new1, true);
            mProductList.setAdapter(listAdapter);
            // A header count of one or fewer is taken to mean the search header is missing, so it
            // is added again only then and never twice.
            if (mProductList.getHeaderViewsCount()<=1){
            	mProductList.addHeaderView(header);
            }
            initCartBottomBar(mainView);
            if (TextUtils.isEmpty(keyword)) {
                listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
            } else {
                todoSearch();
            }
            mCarEdbt.setText("编辑");
            if (EventBus.getDefault().isregister(this)) {
    		    EventBus.getDefault().unregister(this);
    		}
           
        }
    }
    
    @Override
    public void onPause()
    {
        super.onPause();
        // Unregisters so events posted while the fragment is paused do not touch its views.
        if (EventBus.getDefault().isregister(this)) {
		    EventBus.getDefault().unregister(this);
		}
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!EventBus.getDefault().isregister(this)) {
            EventBus.getDefault().register(this);
        }

        // Restores the sort radio button, which may also re-run the sort listener.
        toggleSort.check(currentSort == SORT_BYCATEGORY ? R.id.order_by_category : R.id.order_by_time);

        mCartModel.getShopCardsNew();

        // The "exit" flag in the userpd preferences is used only once: it is reset to false and
        // committed before the icon is refreshed.
        SharedPreferences shared = this.getActivity().getSharedPreferences("userpd", Context.MODE_PRIVATE);
        boolean exit = shared.getBoolean("exit", false);
        if (exit)
        {
            Editor editor = shared.edit();
            editor.putBoolean("exit", false);
            editor.commit();
            mAllCheckFlag= !exit;
            setChaeckeUI();
        }

        // Only a logged-in user gets the list reload, empty and count updates, price, background
        // server check and user-info request.
        if (SESSION.getInstance().access_token != null && SESSION.getInstance().access_token.length() > 0)
        {
            mUnloginLayout.setVisibility(View.GONE);
            mLoginLayout.setVisibility(View.VISIBLE);
            listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
            isEmpty();
            setCount();
            notifyFootPrice();
            notifyCardStart();
            mUserModel.getUserInfo();
        }

    }


    /**
     * EventBus delivers posted objects here; only objects whose exact class is Message are acted
     * on, and any other what value is ignored.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB) 
    public void onEvent(Object event) {
        if (event.getClass() == Message.class)
        {
        	
            Message message = (Message) event;
            // ADDTOCART and CHANGE_FROM_CART reload and keep an active search. DELETE_SHOPPINGCART
            // reloads the full list. REFREASH_SHOPPINGCART reloads without refreshing the list.
            // MIN_REFRESH updates only the empty view, count and price.
            if (message.what == CustomMessageConstant.ADDTOCART || message.what == CustomMessageConstant.CHANGE_FROM_CART) {
                mCartModel.getShopCardsNew();
                if (TextUtils.isEmpty(keyword)) {
                    listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
                } else {
                    todoSearch();
                }
                isEmpty();
                setCount();
                notifyFootPrice();
            }else if (message.what == CustomMessageConstant.DELETE_SHOPPINGCART) {
                mCartModel.getShopCardsNew();
                listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
                isEmpty();
                setCount();
                notifyFootPrice();
            } else if (message.what == CustomMessageConstant.REFREASH_SHOPPINGCART) {
                mCartModel.getShopCardsNew();
                isEmpty();
                setCount();
                notifyFootPrice();
            }else if (message.what == CustomMessageConstant.MIN_REFRESH) {
                isEmpty();
                setCount();
                notifyFootPrice();
            } else if (message.what == CustomMessageConstant.SHOW_SEARCHINPUT) {
                input_text.setText("");
                mProductList.setSelection(0);
                if (input_layout.getVisibility() == View.GONE) {
                    input_layout.setVisibility(View.VISIBLE);
                    ObjectAnimator.ofFloat(input_layout, "alpha", 0, 1).setDuration(1000).start();
                } else {
                    // On hide, the row is set GONE only when the fade ends, so the fade-out stays
                    // visible.
                    ObjectAnimator animator =ObjectAnimator.ofFloat(input_layout, "alpha", 1, 0).setDuration(1000);
                            animator.addListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    input_layout.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            animator.start();
                }
            } else if (message.what == 0x10023456) {
                mAllCheckFlag=false;
    	    	notifyFootPrice();
    	    	setChaeckeUI();
            } else if (message.what == 0x10023457) {
    	    	notifyFootPrice();
            }else if(message.what==0x10023458){
            	isEdit=true;
            	listAdapter = new SingleShopCarAdapter2(this.getActivity(),
            			ShoppingCartControal.getInstance().getSkusViewModle(isEdit),
                        R.layout.shopping_cart_item_new2, false);
                mProductList.setAdapter(listAdapter);
                mProductList.removeHeaderView(header);
                initCartBottomBar(mainView);
                if (TextUtils.isEmpty(keyword)) {
                    listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
                } else {
                    todoSearch();
                }
            }else if(message.what==0x10023459){
            	isEdit=false;
               List<Alpaca> myDatas = listAdapter.getMyDatas();
               
               for (int i=0;i<listAdapter.getMyDatas().size();i++){
                   //如果当前数量为空或者与原数量一致放弃，否则添加
                   Integer num = listAdapter.mEditNumlist.get(i);
                   
                   if (num==null){
                       num = myDatas.get(i).buy_number;
                   }
                   if(myDatas.get(i).category_id == null){
                       continue;
                   }
                   //--如果当前内容跟服务器数据一样就不去提交
                  if (num.intValue()==myDatas.get(i).buy_number){
                      continue;
                  };
                   ShoppingCartControal.getInstance().addToCarts(myDatas.get(i).id, num,myDatas.get(i));
               }
            	listAdapter = new SingleShopCarAdapter2(this.getActivity(),
            			ShoppingCartControal.getInstance().getSkusViewModle(isEdit),
                        R.layout.shopping_cart_item_new1, true);
                mProductList.setAdapter(listAdapter);
                mProductList.addHeaderView(header);
                initCartBottomBar(mainView);
                if (TextUtils.isEmpty(keyword)) {
                    listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
                } else {
                    todoSearch();
                }
            }
        }
    }

    /**
     * Empty means the controller's core data has no entries, whatever the current search filter
     * shows; the list and footer bar are hidden then.
     */
    private void isEmpty()
    {
        if (ShoppingCartControal.getInstance().getCoreData().size() == 0)
        {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mProductList.setVisibility(View.GONE);
            mPdFootbarLayout.setVisibility(View.GONE);
        }
        else
        {
            mEmptyLayout.setVisibility(View.GONE);
            mProductList.setVisibility(View.VISIBLE);
            mPdFootbarLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setCount()
    {
        // Shows the number of entries in core data, not the sum of their buy_number values.
        mGoodsCount.setText("" + ShoppingCartControal.getInstance().getCoreData().size());
    }

    @Override
    public void OnHttpResponse(HttpApi api)
    {
        if (api.getClass().equals(c_shoplistApi.class))
        {

        }
        if (api.getClass().equals(c_shopcarcheckApi.class))
        {

        }
    }

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
		
	}
	
	/**
	 * The no-argument form runs the server check; onResume and pull-to-refresh use it.
	 */
	public void notifyCardStart(){notifyCardStart(false);};
	
	public void notifyCardStart(final boolean check)
    {

        // Stops the pull-to-refresh spinner at once, before any check runs.
        mProductList.stopRefresh();
        
        subFlag=check;//~只有正常提交去创建订单需要~~~~
        
        final SkuModel mSkuModel = new SkuModel(this.getActivity());
        
        if (check){//提交订单不需要走提交之前的校验直接到下一页
            // The page opens here, so a check still running must not open it a second time.
            subFlag=false;
            // A positive result opens the order page, zero shows a select-items toast, and a
            // negative result shows a different toast.
            Integer result = ShoppingCartControal.getInstance().hasChecked();

            if (result.intValue()>0) {//当前有被选中的商品

                mfootCheckBox.setFocusable(true);// 获取焦点
                mfootSubmit.setFocusableInTouchMode(true);// 设置是否获取焦点
                mfootCheckBox.requestFocus();// 强制获取焦点
                // 客户下单后返回重新搜索
                keyword = "";
                input_text.setText("");
                Intent it = new Intent(getActivity(), OrderCreateActivity.class);
                it.putExtra("price", mFootPrice.getText().toString().trim());
                getActivity().startActivity(it);
            } else if (result.intValue()==0) {
                ToastUtil.toastShow(getActivity(), "请选择相应的商品");
            }else {
                ToastUtil.toastShow(getActivity(), "请删除下架商品");
            }
            
        }else{
        // Sends the current sku list to shopskuverify. A null reply does nothing. Otherwise the
        // returned items are merged through notifyCard, and if subFlag is still true the page
        // switch goes through handler.
        mSkuModel.shopskuverify( ShoppingCartControal.getInstance().getSkusData(),new PhCallBack<SkuInfo>(){

            @Override
            public void onCall(SkuInfo data) {
                
                if(data!=null){
                    notifyCard(data.data.list);//更新底层数据
                    
                    if (subFlag){
                        subFlag=false;
                        handler.sendMessage(Message.obtain());//异步完成页面跳转
                    }
                }
            }});
        }
        
    }
	
	/**
	 * For each returned item that matches an adapter row by id, both copies are unchecked, and the
	 * returned item takes the row's position and buy_number before it is stored with addToCarts.
	 * Example: a reply carrying buy_number 1 for a row holding 3 is stored with 3 and unchecked.
	 * The price and list refresh after each match.
	 */
	private void notifyCard(List<Alpaca> datas){
            
	       if (datas!=null && datas.size()>0){
	           for (Alpaca skuIt : datas) {
	               for (Alpaca pdIt : listAdapter.getMyDatas()) {//底层数据
	                       if (pdIt.id != null && pdIt.id.equals(skuIt.id)){
	                           pdIt.isCheck=false;
	                           //保持原来的position和数量不变
	                           skuIt.position = pdIt.position;
	                           skuIt.buy_number=pdIt.buy_number;
	                           skuIt.isCheck=false;
	                           //合计的刷新,
	                           ShoppingCartControal.getInstance().addToCarts(skuIt);
	                           notifyFootPrice();
	                           listAdapter.notifyDatas(ShoppingCartControal.getInstance().getSkusViewModle(isEdit));
	                           
	                       }
	               }
	           }
	       }
	   }

    @Override
    public void onLoadMore(int id) {
        
    }

    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh runs the same server check as onResume.
        notifyCardStart();
    }

    @Override
    public void onClick(View view) {

        // Only the header's search button uses this fragment as its click listener; it runs the
        // search, then sets BaseActivity.FOCUS_SHOP to "-1".
        todoSearch();
        BaseActivity.FOCUS_SHOP="-1";
    }

    public void onDismiss(){
        popupWindow.dismiss();
    }

    public void show() {
        // Sets window alpha to 0.5 with the dim flag, which the popup's dismiss listener reverts,
        // then centres the popup in the window that holds btn_search.
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.5f;
        getActivity().getWindow().setAttributes(lp);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.showAtLocation(btn_search, Gravity.CENTER, 0, 0);
    }
    public void todoSearch() {
        // Stores the field text as the static keyword, which event handlers check to decide
        // between searching again and reloading the full list.
        keyword = input_text.getText().toString();
        List<Alpaca> skusViewModle = ShoppingCartControal.getInstance().getSkusViewModle(isEdit, keyword);
        // When nothing matches, the list is left as it was and only the no-results popup appears.
        if (skusViewModle.size()==0){
            show();
        }
        else{
            listAdapter.notifyDatas(skusViewModle);
        }
    }
}
