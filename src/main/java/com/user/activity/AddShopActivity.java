/*
 * Runs a form screen whose three models report back through OnHttpResponse, told apart by the type
 * of the api that finished. The region list is requested on create; a tap on the region field
 * before it arrives sets mShowRegions, so the picker opens when the list comes back. Submit checks
 * the fields in order and then sends a create or an update; that reply triggers a shop-list
 * reload, and the reload's reply picks the saved shop and closes the screen.
 */
package com.user.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.BeeFramework.Utils.ToastUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.nordadex.differprice.R;
import com.braneza.model.ConsigneeModel;
import com.renvatec.c_shopcreate.c_shopcreateApi;
import com.renvatec.c_shoplist.c_shoplistApi;
import com.renvatec.c_shopupdate.c_shopupdateApi;
import com.renvatec.entity.braneza.CITY;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.user.model.AddShopModel;
import com.user.model.SESSION;
import com.user.model.ShopModel;
import com.user.model.UpDateModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a shop, or edits the one passed as "consignee". Regions come from ShopModel for the current
 * city. An edit does not send region or address (UpDateModel strips them), so those stay fixed.
 * After success the shop list is reloaded and the saved shop becomes the session shop.
 */
public class AddShopActivity extends BaseActivity implements HttpApiResponse, View.OnClickListener {

	private EditText mName;
	private EditText mContactName;
	private EditText mContactMobile;
	private EditText mBestTime;
	private TextView mRegion;
	private EditText mAddress;
	private Button mSubmit;

	/**
	 * The shop being edited, or null when adding; it decides the title, the create or update
	 * branch and how the saved shop is found afterwards.
	 */
	private CONSIGNEE mConsignee;
	/**
	 * Id of the chosen region, taken from the edited shop or from the picker; submit refuses to
	 * send while it is empty.
	 */
	private String mAreaId;
	/**
	 * Set when the picker was asked for before regions loaded, so the next region-list reply opens
	 * it once.
	 */
	private boolean mShowRegions = false;

	private ShopModel mShopModel;
	private AddShopModel mAddShopModel;
	private UpDateModel mUpDateModel;
	private ConsigneeModel mConsigneeModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_shop_activity);
		// getSerializableExtra returns null when no extra was passed, which selects add mode.
		mConsignee = (CONSIGNEE) getIntent().getSerializableExtra("consignee");
		dealBackTitleFont(1, mConsignee == null ? "添加店铺" : "编辑店铺");

		mName = (EditText) findViewById(R.id.add_shop_name);
		mContactName = (EditText) findViewById(R.id.add_shop_contact_name);
		mContactMobile = (EditText) findViewById(R.id.add_shop_contact_mobile);
		mBestTime = (EditText) findViewById(R.id.add_shop_best_time);
		mRegion = (TextView) findViewById(R.id.add_shop_region);
		mAddress = (EditText) findViewById(R.id.add_shop_address);
		mSubmit = (Button) findViewById(R.id.add_shop_submit);
		mRegion.setOnClickListener(this);
		mSubmit.setOnClickListener(this);

		if (mConsignee != null) {
			mName.setText(mConsignee.name);
			mContactName.setText(mConsignee.contact_name);
			mContactMobile.setText(mConsignee.contact_mobile);
			mBestTime.setText(mConsignee.best_time);
			mAddress.setText(mConsignee.address);
			// Kept as text so the region-list reply can compare it with each region's string id.
			mAreaId = String.valueOf(mConsignee.area_id);
			// Locked in edit mode so the shown region and address stay as loaded.
			mRegion.setEnabled(false);
			mAddress.setEnabled(false);
		}

		mAddShopModel = new AddShopModel(this);
		mUpDateModel = new UpDateModel(this);
		mConsigneeModel = new ConsigneeModel(this);
		mShopModel = new ShopModel(this);
		// Set before the request so the region list is loaded for the saved city.
		mShopModel.city = cityId();
		mShopModel.relionlist(this);
	}

	/** The id of the chosen city, saved as CITY_DATA JSON; "" when none is saved. */
	private String cityId() {
		CITY city = new CITY();
		try {
			// Data that does not parse as JSON lands in the catch below, which gives an empty city
			// id.
			city.fromJson(new JSONObject(shared.getString("CITY_DATA", "")));
		} catch (JSONException e) {
			return "";
		}
		return city.id;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.add_shop_region) {
			// Regions not loaded yet: remember the tap and ask again; OnHttpResponse opens the
			// picker when they arrive.
			if (mShopModel.cities.size() > 0) {
				showRegions();
			} else {
				mShowRegions = true;
				mShopModel.relionlist(this);
			}
		} else if (v.getId() == R.id.add_shop_submit) {
			submit();
		}
	}

	private void showRegions() {
		String[] names = new String[mShopModel.cities.size()];
		// names follows cities index for index, so which in the click handler picks the matching
		// region.
		for (int i = 0; i < names.length; i++) {
			names[i] = mShopModel.cities.get(i).local_name;
		}
		new AlertDialog.Builder(this).setTitle("选择区域").setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The id and the label shown both come from the same index, keeping them in step.
				mAreaId = mShopModel.cities.get(which).id;
				mRegion.setText(mShopModel.cities.get(which).local_name);
			}
		}).show();
	}

	private void submit() {
		String name = mName.getText().toString().trim();
		String contactName = mContactName.getText().toString().trim();
		String contactMobile = mContactMobile.getText().toString().trim();
		String bestTime = mBestTime.getText().toString().trim();
		String address = mAddress.getText().toString().trim();
		// Checks run in form order and stop at the first failure with one toast; best time is
		// never checked, so it may be left empty.
		if (name.length() == 0) {
			ToastUtil.toastShow(this, "请输入店铺名称");
		} else if (contactName.length() == 0) {
			ToastUtil.toastShow(this, "请输入联系人");
		} else if (contactMobile.length() == 0) {
			ToastUtil.toastShow(this, "请输入联系电话");
		} else if (TextUtils.isEmpty(mAreaId)) {
			ToastUtil.toastShow(this, "请选择区域");
		} else if (address.length() == 0) {
			ToastUtil.toastShow(this, "请输入详细地址");
		} else if (mConsignee == null) {
			mAddShopModel.name = name;
			mAddShopModel.contact_name = contactName;
			mAddShopModel.contact_mobile = contactMobile;
			mAddShopModel.best_time = bestTime;
			mAddShopModel.area_id = mAreaId;
			mAddShopModel.address = address;
			mAddShopModel.add(this);
		} else {
			// Update keyed by the edited shop's id; area_id and address are still sent from the
			// locked fields.
			mUpDateModel.shop_id = mConsignee.id;
			mUpDateModel.name = name;
			mUpDateModel.contact_name = contactName;
			mUpDateModel.contact_mobile = contactMobile;
			mUpDateModel.best_time = bestTime;
			mUpDateModel.area_id = mAreaId;
			mUpDateModel.address = address;
			mUpDateModel.update(this);
		}
	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		// A create or update reply: reload the shop list so the saved shop can be picked out of
		// it.
		if (api instanceof c_shopcreateApi || api instanceof c_shopupdateApi) {
			ToastUtil.toastShow(this, "店铺已提交");
			mConsigneeModel.getList(this, false);
		} else if (api instanceof c_shoplistApi) {
			// The edited shop keeps its id; a new one is found by its name, else the last entry.
			CONSIGNEE saved = null;
			for (CONSIGNEE shop : mConsigneeModel.mConsignees) {
				// The loop keeps the last match, so when two shops share a name the later one
				// wins.
				if (mConsignee != null ? shop.id.equals(mConsignee.id) : shop.name.equals(mName.getText().toString().trim())) {
					saved = shop;
				}
			}
			// Taken when nothing matched; an empty list leaves the session shop unchanged.
			if (saved == null && mConsigneeModel.mConsignees.size() > 0) {
				saved = mConsigneeModel.mConsignees.get(mConsigneeModel.mConsignees.size() - 1);
			}
			if (saved != null) {
				SESSION.getInstance().shop = saved;
			}
			// The screen closes even when no shop was found to select.
			finish();
		} else {
			// The region list: show the chosen region's name, and the picker if it was asked for.
			for (CITY region : mShopModel.cities) {
				// In edit mode this shows the name of the shop's region; in add mode before a pick
				// mAreaId is null and nothing matches.
				if (region.id.equals(mAreaId)) {
					mRegion.setText(region.local_name);
				}
			}
			if (mShowRegions) {
				// Cleared first so a later region reply does not open the picker again.
				mShowRegions = false;
				showRegions();
			}
		}
	}
}
