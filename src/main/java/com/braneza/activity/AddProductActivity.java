/*
 * Screen for entering a temporary product that is not in the catalogue and putting it in the
 * shopping cart. The user gives a name, count, unit, price, an optional note and, for some users,
 * a two-level category. onCreate wires the views and starts the category and unit requests. Each
 * reply fills a name array and builds a picker dialog, while the child-category list is fetched
 * again on every tap of its row. Submitting validates the fields, rejects names already in the
 * cart and asks the server about the name. Only a reply of type "0" builds the cart item, records
 * per-name ids in SESSION maps and posts a cart refresh event.
 */
package com.braneza.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.category.model.CategoryModel;
import com.external.eventbus.EventBus;
import com.nordadex.differprice.R;
import com.braneza.model.ShoppingCartControal;
import com.braneza.model.SkuModel;
import com.braneza.pojo.Alpaca;
import com.renvatec.c_categorysub.c_categorysubApi;
import com.renvatec.c_categorytop.c_categorytopApi;
import com.renvatec.c_skugetdict.c_skugetdictApi;
import com.renvatec.c_skuverifyname.c_skuverifynameApi;
import com.renvatec.entity.braneza.PRODUCT_CATEGORY;
import com.renvatec.entity.braneza.UNIT;
import com.renvatec.entity.user.USER;
import com.user.activity.view.NumberPicker;
import com.user.model.SESSION;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddProductActivity extends BaseActivity implements
		OnClickListener {
	private EditText mProductName;
	private EditText mProductNum;
	private EditText mProductPrice;
	private EditText mProductDesc;
	private TextView mProductUnitText;
	private TextView mProductCategoryText;
	private TextView mProductChildCategoryText;
	private String mProductNameStr;
	private String mProductdescStr;
	private Button mDismissBtn;
	private Button mSubmitBtn;
	/**
	 * Index of the chosen top category in categoryArrayList and strs; -1 means none is chosen yet,
	 * which also blocks opening the child-category picker.
	 */
	private int currnetCategory = -1;
	/**
	 * Index into childCategoryArrayList; set back to -1 whenever a different top category is
	 * confirmed, because it refers to the old parent's list.
	 */
	private int currentChildCategory = -1;	
	/**
	 * Index into unitArrayList and strs_unit; stays -1 until a unit is confirmed, and
	 * commitProduct refuses to submit while it is -1.
	 */
	private int currentUnit = -1;
	private CategoryModel categoryModel;

	private LinearLayout mTotalProductCategoryLayout;
	private LinearLayout mProductUnitLayout;
	private LinearLayout mProductCategoryLayout;
	private LinearLayout mProductChildCategoryLayout;
	private ArrayList<PRODUCT_CATEGORY> categoryArrayList;
	
	private ArrayList<PRODUCT_CATEGORY> childCategoryArrayList;
	private ArrayList<UNIT> unitArrayList;
	/**
	 * strs, strs_childCategory and strs_unit hold the display names of the matching lists in the
	 * same order, so a picker value is also a list index.
	 */
	private String [] strs;
	private String [] strs_childCategory;
	private String [] strs_unit;
	/**
	 * Each dialog stays null until its list has been fetched successfully; onClick treats null as
	 * a connection problem.
	 */
	private Dialog categoryDialog = null;
	private Dialog childCategoryDialog = null;
	private Dialog unitDialog = null;
	private View mLine;
	/**
	 * Set by initCategoryShow; decides whether both category choices are required on submit and
	 * saved with the product.
	 */
	private boolean isShowCategory = false;
	private boolean isCanCheck = true;
	/**
	 * Id handed to the next temporary product; addProduct uses it, then decrements it and writes
	 * it back to SESSION, so a value of 5 gives the item "5" and leaves 4 for the next one.
	 */
	private int id = SESSION.getInstance().id;
	private String mProductCountStr;
	private String mProductPriceStr;
	/**
	 * Server id of the chosen unit, parsed when a unit is confirmed; stays 0 if that unit's id
	 * string is null.
	 */
	private int unit_id;
	private String mCatetoryTypeStr;
	private SkuModel skuModel;
	/**
	 * False while the name-verification request is pending, so a second tap on submit only shows a
	 * wait message.
	 */
	private boolean iscanpress = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_product_layout);
		dealBackTitleFont(1,"添加新品预定");
		// Views must be bound first, since initCategoryShow and the request callbacks write to
		// them.
		initView();
		// Both requests are asynchronous; their dialogs are built only when the replies arrive.
		getCategoryType();
		getUnit();
		initCategoryShow();
		initClickListener();
	}

	private void initView(){
		mProductName = (EditText) findViewById(R.id.product_name);
		mTotalProductCategoryLayout = (LinearLayout) findViewById(R.id.product_totalcatetory_layout);
		mProductCategoryLayout = (LinearLayout) findViewById(R.id.product_category_layout);
		mProductCategoryText = (TextView) findViewById(R.id.product_category);
		mProductChildCategoryLayout = (LinearLayout) findViewById(R.id.product_child_categorylayout);
		mProductChildCategoryText = (TextView) findViewById(R.id.product_child_category);
		mProductNum = (EditText) findViewById(R.id.product_num);
		mProductUnitLayout = (LinearLayout) findViewById(R.id.product_unit_layout);
		mProductUnitText = (TextView) findViewById(R.id.product_unit);
		mProductPrice = (EditText) findViewById(R.id.product_price);
		mProductDesc = (EditText) findViewById(R.id.desc);
		mDismissBtn = (Button) findViewById(R.id.add_no);
		mSubmitBtn = (Button) findViewById(R.id.confirm_add);
		mLine = findViewById(R.id.line_category);
		mProductPrice.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				// 价格最多保留两位小数
				if (s.toString().contains(".")) {
					// Cuts anything past two decimals: "12.345" has 6 chars with the dot at 2, so
					// 6-1-2 = 3 > 2 and it becomes subSequence(0, 5) = "12.34". setText fires this
					// watcher again with the shortened text, which then passes.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mProductPrice.setText(s);
						mProductPrice.setSelection(s.length());
					}
				}

				// A lone "." becomes "0.", and the cursor is placed after it at position 2.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mProductPrice.setText(s);
					mProductPrice.setSelection(2);
				}

				// A leading zero may only be followed by a dot: "05" is cut back to "0", while
				// "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						mProductPrice.setText(s.subSequence(0, 1));
						mProductPrice.setSelection(1);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			// Keeps mProductPriceStr in step with the field; commitProduct also rereads it before
			// validating.
			public void afterTextChanged(Editable s) {
				mProductPriceStr = mProductPrice.getText().toString()
						.trim();
			}
		});
	}

	private void initClickListener(){
		mProductCategoryLayout.setOnClickListener(this);
		mProductChildCategoryLayout.setOnClickListener(this);
		mProductUnitLayout.setOnClickListener(this);
		mDismissBtn.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.product_category_layout:
			// Null here means the top-category request has not succeeded yet.
			if(categoryDialog == null){
				ToastUtil.toastShow(AddProductActivity.this, "网络连接异常");
			}else{
				categoryDialog.show();
			}
			break;

		case R.id.product_child_categorylayout:
			// Needs a confirmed top category; the children of that category's server id are
			// fetched on every tap, and the callback rebuilds and shows the dialog.
			if(currnetCategory == -1 || categoryDialog == null){
				ToastUtil.toastShow(AddProductActivity.this, "请先选择一级分类");
			}else{
				getChildCategoryType(categoryArrayList.get(currnetCategory).id);
			}
			break;

		case R.id.product_unit_layout:
			if(unitDialog == null){
				ToastUtil.toastShow(AddProductActivity.this, "网络连接异常");
			}else{
				unitDialog.show();
			}
			break;
		case R.id.add_no:
			finish();
			break;
		case R.id.confirm_add:
			// Blocks a second submission while checkProduct's server request is still pending.
			if(iscanpress){
				commitProduct();
			}else{
				ToastUtil.toastShow(AddProductActivity.this, "请稍等，正在添加到购物车中");
			}
		default:
			break;
		}

	}
	
	private void initCategoryDialog(){
		categoryDialog = new Dialog(AddProductActivity.this, R.style.dialog);
		View contentView = getLayoutInflater().inflate(R.layout.add_shop_dialog, null);
		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText("选择商品类别");
		categoryDialog.setContentView(contentView);
		Window dialogWindow = categoryDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		categoryDialog.setCanceledOnTouchOutside(true);
		final NumberPicker picker = (NumberPicker)contentView.findViewById(R.id.picker);
		// Picker values run from 0 to strs.length - 1, matching strs indexes.
		picker.setMaxValue(strs.length - 1);
		picker.setMinValue(0);
		picker.setLabel("");
		picker.setDisplayedValues(strs);
		// If a category was already chosen, preselects the entry whose name equals the row text;
		// with duplicate names the last match wins.
		if(currnetCategory >= 0 && mProductCategoryText.getText() != null && !TextUtils.isEmpty(mProductCategoryText.getText().toString())){
			for(int i = 0; i < strs.length; i++){
				if(strs[i].equals(mProductCategoryText.getText().toString())){
					currnetCategory = i;
					picker.setValue(i);
				}
			}
			
		}
		
		TextView confirm = (TextView) categoryDialog.findViewById(R.id.confirm);
		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirming a different top category clears the child choice and its text,
				// because the child indexes belong to the previous parent's list.
				if(currnetCategory != -1 && currnetCategory != picker.getValue()){
					currentChildCategory = -1;
					mProductChildCategoryText.setText("请选择二级分类");
				}
				currnetCategory = picker.getValue();
				mProductCategoryText.setText(strs[picker.getValue()]);
				categoryDialog.dismiss();
			}
		});
	}
	
	private void initChildCategoryDialog(){
		childCategoryDialog = new Dialog(AddProductActivity.this, R.style.dialog);
		View contentView = getLayoutInflater().inflate(R.layout.add_shop_dialog, null);
		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText("选择商品二级类别");
		childCategoryDialog.setContentView(contentView);
		Window dialogWindow = childCategoryDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		childCategoryDialog.setCanceledOnTouchOutside(true);
		final NumberPicker picker = (NumberPicker)contentView.findViewById(R.id.picker);
		picker.setMaxValue(strs_childCategory.length - 1);
		picker.setMinValue(0);
		picker.setLabel("");
		picker.setDisplayedValues(strs_childCategory);
		// The dialog is rebuilt after each fetch, so this restores the earlier child pick by
		// matching its displayed name.
		if(currentChildCategory >= 0 && mProductChildCategoryText.getText() != null && !TextUtils.isEmpty(mProductChildCategoryText.getText().toString())){
			for(int i = 0; i < strs_childCategory.length; i++){
				if(strs_childCategory[i].equals(mProductChildCategoryText.getText().toString())){
					currentChildCategory = i;
					picker.setValue(i);
				}
			}
			
		}
		TextView confirm = (TextView) childCategoryDialog.findViewById(R.id.confirm);
		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentChildCategory = picker.getValue();
				mProductChildCategoryText.setText(strs_childCategory[picker.getValue()]);
				childCategoryDialog.dismiss();
			}
		});
	}
	
	private void initUnitDialog(){
		unitDialog = new Dialog(AddProductActivity.this, R.style.dialog);
		View contentView = getLayoutInflater().inflate(R.layout.add_shop_dialog, null);
		TextView title = (TextView) contentView.findViewById(R.id.title);
		title.setText("选择商品单位");
		unitDialog.setContentView(contentView);
		Window dialogWindow = unitDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		unitDialog.setCanceledOnTouchOutside(true);
		final NumberPicker picker = (NumberPicker)contentView.findViewById(R.id.picker);
		picker.setMaxValue(strs_unit.length - 1);
		picker.setMinValue(0);
		picker.setLabel("");
		picker.setDisplayedValues(strs_unit);
		if(currentUnit >= 0 && mProductUnitText.getText() != null && !TextUtils.isEmpty(mProductUnitText.getText().toString())){
			for(int i = 0; i < strs_unit.length; i++){
				if(strs_unit[i].equals(mProductUnitText.getText().toString())){
					currentUnit = i;
					picker.setValue(i);
				}
			}
			
		}
		TextView confirm = (TextView) unitDialog.findViewById(R.id.confirm);
		confirm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				currentUnit = picker.getValue();
				mProductUnitText.setText(strs_unit[picker.getValue()]);
				// The unit's id arrives as a string and is parsed into unit_id with
				// Integer.valueOf.
				String id_unit = unitArrayList.get(picker.getValue()).getId();
				if(id_unit != null){
					unit_id = Integer.valueOf(id_unit);
				}
				unitDialog.dismiss();
			}
		});
	}
	
	private void getCategoryType() {
		categoryModel = new CategoryModel(AddProductActivity.this);
		categoryModel.getCategory(new HttpApiResponse() {

			@Override
			public void OnHttpResponse(HttpApi api) {
				c_categorytopApi response = (c_categorytopApi) api;
				// errno 0 means success; on any other value the server message is shown and
				// categoryDialog stays null.
				if (response.response.errno == 0) {
					categoryArrayList = response.response.data.list;
					strs = new String [categoryArrayList.size()];
					for(int i = 0; i < categoryArrayList.size(); i++){
						strs[i] = categoryArrayList.get(i).name;
					}
					initCategoryDialog();
				} else {
					ToastUtil.toastShow(AddProductActivity.this,response.response.errmsg);
				}
			}
		});
	}
	
	private void getChildCategoryType(String parrentID) {
		if(categoryModel == null){
			categoryModel = new CategoryModel(AddProductActivity.this);
		}
		categoryModel.getChildCatetory(parrentID,new HttpApiResponse() {

			@Override
			public void OnHttpResponse(HttpApi api) {
				c_categorysubApi response = (c_categorysubApi) api;
				if (response.response.errno == 0) {
					// The child list is read from the model after the call rather than from the
					// response; an empty or null list shows nothing.
					childCategoryArrayList = categoryModel.childCategories;
					if(childCategoryArrayList != null && childCategoryArrayList.size() > 0){
						strs_childCategory = new String [childCategoryArrayList.size()];
						for(int i = 0; i < childCategoryArrayList.size(); i++){
							strs_childCategory[i] = childCategoryArrayList.get(i).name;
						}
						initChildCategoryDialog();
						// Shown right away because this request only runs after the user tapped
						// the child-category row.
						childCategoryDialog.show();
					}
				} else {
					ToastUtil.toastShow(AddProductActivity.this,((c_categorysubApi) api).response.errmsg);
				}
			}
		});
	}
	
	private void getUnit() {
		skuModel = new SkuModel(AddProductActivity.this);
		skuModel.getDictDetail(new HttpApiResponse() {

			@Override
			public void OnHttpResponse(final HttpApi api) {
				final c_skugetdictApi response = (c_skugetdictApi) api;
				if (response.response.errno == 0) {
					// Unit names are copied into strs_unit in list order so picker values index
					// unitArrayList directly.
					unitArrayList = response.response.data.unit;
					strs_unit = new String [unitArrayList.size()];
					for(int i = 0; i < unitArrayList.size(); i++){
						strs_unit[i] = unitArrayList.get(i).getName();
					}
					initUnitDialog();
					
				} else {
					ToastUtil.toastShow(AddProductActivity.this,((c_skugetdictApi) api).response.errmsg);
				}
			}
		});
	}
	/**
	 * 用户 partnerlist 大于 1 时显示品类
	 * */
	private void initCategoryShow(){
		// The stored user JSON comes from shared preferences; when it is empty nothing is changed
		// and isShowCategory stays false.
		String user_str = shared.getString("user", "");
		if (null != user_str && user_str.length() > 0){
			try {
				USER user = new USER();
				user.fromJson(new JSONObject(user_str));
				// partnerlist is read as an integer: "2" shows the category rows and the divider
				// line, while "1" or an empty value hides them.
				if (user.partnerlist != null && !"".equals(user.partnerlist) && user.partnerlist.length() > 0 && Integer.parseInt(user.partnerlist) > 1){
					isShowCategory = true;
					mLine.setVisibility(View.VISIBLE);
					mTotalProductCategoryLayout.setVisibility(View.VISIBLE);
				}else {
					isShowCategory = false;
					mLine.setVisibility(View.GONE);
					mTotalProductCategoryLayout.setVisibility(View.GONE);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	/** 提交商品 */
	private void commitProduct() {
		mProductNameStr = mProductName.getText().toString().trim();
		mProductCountStr = mProductNum.getText().toString().trim();
		mProductPriceStr = mProductPrice.getText().toString()
				.trim();
		mProductdescStr = mProductDesc.getText().toString()
				.trim();
		// Checks run in order and stop at the first failure, which shows a toast and, for text
		// fields, moves focus there.
		if (mProductNameStr == null || mProductNameStr.length() == 0) {
			ToastUtil.toastShow(AddProductActivity.this, "请输入商品名称");
			mProductName.requestFocus();

		} else if(isShowCategory && currnetCategory < 0){
			ToastUtil.toastShow(AddProductActivity.this, "请选择一级分类");
		}else if(isShowCategory && currentChildCategory < 0){
			ToastUtil.toastShow(AddProductActivity.this, "请选择二级分类");
		}else if(mProductCountStr == null
				|| mProductCountStr.length() == 0){
			ToastUtil.toastShow(AddProductActivity.this, "请输入商品数量");
			mProductNum.requestFocus();
		}else if(currentUnit < 0){
			ToastUtil.toastShow(AddProductActivity.this, "请选择商品单位");
		} else if (Double.parseDouble(mProductCountStr) == 0) {
			ToastUtil.toastShow(AddProductActivity.this, "商品数量至少为1");
			mProductNum.requestFocus();
		} else if (Double.parseDouble(mProductCountStr) % 1 != 0) {
			ToastUtil.toastShow(AddProductActivity.this, "商品数量需为整数");
			mProductNum.requestFocus();
		} else if (mProductPriceStr == null
				|| mProductPriceStr.length() == 0) {
			ToastUtil.toastShow(AddProductActivity.this, "请输入商品价格");
			mProductPrice.requestFocus();
		} else if (Double.parseDouble(mProductPriceStr) == 0) {
			ToastUtil.toastShow(AddProductActivity.this, "商品价格需要大于0");
			mProductPrice.requestFocus();
		} else if (Double.parseDouble(mProductPriceStr) > 9999) {
			ToastUtil.toastShow(AddProductActivity.this, "商品价格最大为9999");
			mProductPrice.requestFocus();
		} else {
			// 提交
			checkProduct();
		}
	}
	/**
	 * 根据商品名称判断是否已经添加商品
	 *  */
	private void checkProduct(){
		// Both flags are reset on every submission; iscanpress is set back to true on each path
		// that ends the check.
		isCanCheck = true;
		iscanpress = false;
		// Exact name match against items already in the cart; a match ends the check without
		// contacting the server.
		for(Alpaca mproduct:ShoppingCartControal.getInstance().getSkusData()){
			if(mproduct.name.equals(mProductNameStr)){
				ToastUtil.toastShow(AddProductActivity.this, "请勿重复添加临时商品");
				iscanpress = true;
				isCanCheck = false;
				return;
			}
		}
		if(isCanCheck){
			skuModel.verifyProduct(mProductNameStr,new HttpApiResponse() {
				
				@Override
				public void OnHttpResponse(final HttpApi api) {
					// Submit is re-enabled whatever the server answers.
					iscanpress = true;
					final c_skuverifynameApi responseApi = (c_skuverifynameApi)api;
					if(responseApi.response.errno == 0){
						// Type "0" means the server has no product with this name, so it is added;
						// "1" means it already exists; any other type only re-enables submit.
						// addProduct runs before finish so the cart is updated before the screen
						// closes.
						if(responseApi.response.data.type.equals("0")){
							addProduct();
							finish();
							ToastUtil.toastShow(AddProductActivity.this, "临时商品已经为您添加到购物车");
						}else if(responseApi.response.data.type.equals("1")){
							ToastUtil.toastShow(AddProductActivity.this, "商品已存在");
						}
					}else{
						ToastUtil.toastShow(AddProductActivity.this, ((c_skuverifynameApi) api).response.errmsg);
					}
				}
			});
		}
		
	}
	
	/** 添加商品到购物车 */
	private void addProduct() {
		// Fields this screen does not collect are set to empty strings.
		Alpaca product = new Alpaca();
		product.spec = "";
		product.unit_number = "";
		product.unit_id = unit_id+"";
		product.user_remark = mProductdescStr;
		product.tag = "";
		product.origin = "";
		product.unit_price = mProductPriceStr;
		product.pic_url = "";
		product.id = String.valueOf(id);
		product.content = "";
		product.name = mProductNameStr;
		product.discount_price = "";
		product.unit_name = strs_unit[currentUnit];
		product.is_favored = "";
		product.measure_name = "";
		// Stores the picker indexes on the product and the server ids of the chosen categories in
		// SESSION maps keyed by product name.
		if(isShowCategory){
			product.category_id = currnetCategory+"";
			product.parent_category_id = currentChildCategory+"";
			SESSION.getInstance().tempproductMap.put(product.name, categoryArrayList.get(currnetCategory).id);
			SESSION.getInstance().tempChildCategoryMap.put(product.name, childCategoryArrayList.get(currentChildCategory).id);
		}else{
			// Without categories the maps still get an entry for the name, with empty ids.
			product.category_id = "-1";
			SESSION.getInstance().tempproductMap.put(product.name, "");
			SESSION.getInstance().tempChildCategoryMap.put(product.name, "");
		}
		// productIdMap and unitIdMap are keyed by product name as well, pairing the temporary id
		// and the unit's server id with the item.
		SESSION.getInstance().productIdMap.put(product.name, String.valueOf(id));
		SESSION.getInstance().unitIdMap.put(product.name, unitArrayList.get(currentUnit).getId());
		// commitProduct lets only a whole-number count through, which may still be written as
		// "3.0" or be too long for an int, so it is read as a double.
		ShoppingCartControal.getInstance().addToCarts(product.id,(int) Double.parseDouble(mProductCountStr),product);
		// Posted after the item is in the cart so listeners see the new contents.
		cartbarrefresh();
		// The decremented id is written back to SESSION so the next temporary product gets a
		// different id.
		id--;
		SESSION.getInstance().id = id;
	}
	
	/** 购物车刷新 */
	private void cartbarrefresh() {
		// The Message acts only as an event carrying ADDTOCART in what; EventBus delivers it to
		// its subscribers.
		Message msg = new Message();
		msg.what = CustomMessageConstant.ADDTOCART;
		EventBus.getDefault().post(msg);

	}
}
