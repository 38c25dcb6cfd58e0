/*
 * Lets the user pick a city, either from a grid of hot cities shown as a list header or from a
 * full list grouped by first letter, with a letter bar for jumping between groups. onCreate shows
 * the city passed in the intent, then asks LocationModel for the city list and the hot cities.
 * Each HTTP reply rebuilds the letter groups and refreshes both views. A pick is written to editor
 * as JSON and posted on the EventBus with the city id. It is also returned to the caller with
 * result code 2, and then the activity finishes.
 */
package com.braneza.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braneza.CustomMessageConstant;
import com.BeeFramework.Utils.FirstLetterUtil;
import com.BeeFramework.Utils.ImageUtil;
import com.BeeFramework.activity.BaseActivity;
import com.BeeFramework.model.HttpApi;
import com.BeeFramework.model.HttpApiResponse;
import com.BeeFramework.view.BladeView;
import com.external.eventbus.EventBus;
import com.external.maxwin.view.XListView;
import com.nordadex.differprice.R;
import com.braneza.adapter.CityAdapter;
import com.braneza.adapter.HotCityAdapter;
import com.braneza.model.LocationModel;
import com.renvatec.entity.braneza.CITY;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ChooseCityActivity extends BaseActivity implements
HttpApiResponse {
	private String localname;
	/**
	 * Both pick paths, the list and the hot grid, return this code.
	 */
	private static final int RESUIL_CODE = 2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_city);
		mLocationModel = new LocationModel(this);
		// Runs before initView, which reads mLocationModel.mHotCityes to build the hot-city
		// adapter and size the grid.
		mLocationModel.loadCityCathe();

		initView();//初始化控件

		// bindData refills these same instances in place, and the adapter and letter bar are
		// handed these very objects.
		mSections = new ArrayList<String>();
		mMap = new HashMap<String, List<CITY>>();
		mPositions = new ArrayList<Integer>();
		mIndexer = new HashMap<String, Integer>();

		current = (TextView) findViewById(R.id.current);

		selectedCity = (CITY) getIntent().getSerializableExtra("CITY_DATA");
		if(selectedCity!= null)
		{
			localname = selectedCity.local_name;
			// The trailing 市 is stripped only for display. A three-character name ending in 市
			// shows its first two characters.
			if(localname.endsWith("市"))
			{
				localname = selectedCity.local_name.substring(0, localname.length() - 1);
			}
			current.setText(localname+"");
		}
		else
		{
			current.setText("请选择");
		}


		// Both requests report to OnHttpResponse, so the list and the grid are rebuilt once for
		// each reply.
		mLocationModel.getCity(this);
		mLocationModel.getHotCity(this);

		dealBackTitleFont(1, "城市列表");
	}

	private void initView() { 
		mCityListView = (XListView) findViewById(R.id.citys_list);
		mLetter = (BladeView) findViewById(R.id.citys_bladeview);

		mLetter.setOnItemClickListener(new BladeView.OnItemClickListener() {
			@Override
			public void onItemClick(String letter) {
				// Letters without a section have no list position and are skipped. The list's
				// header rows come before the first city.
				if (mIndexer.get(letter) != null) {
					mCityListView.setSelection(mIndexer.get(letter) + mCityListView.getHeaderViewsCount());
				}
			}
		});
		// Stays hidden until bindData has sections to show.
		mLetter.setVisibility(View.GONE);

		//点击所在城市的单个条目
		mCityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The first two list rows are headers, and the hot-city grid is one of them, so
				// adapter item n sits at position n+2. For example, tapping position 5 picks item
				// 3, and taps on the header rows are ignored.
				if (position - 2 >= 0 && position - 2 < mCityAdapter.getCount()) {
					selectedCity = mCityAdapter.getItem(position - 2);
					try {
						// If JSON building fails, the error is only printed. The commit, the event
						// and the result still go ahead.
						editor.putString("CITY_DATA", selectedCity.toJson().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					editor.commit();
					Message msg = new Message();
					// Subscribers receive the city id in obj and tell this message apart by its
					// what value.
					msg.obj = selectedCity.id;
					msg.what = CustomMessageConstant.CHOOSE_CITY_MESSAGE;
					EventBus.getDefault().post(msg);
					Intent mIntent = new Intent();
					mIntent.putExtra("CITY_DATA", selectedCity);
					setResult(RESUIL_CODE, mIntent);
					ChooseCityActivity.this.finish();
				}
			}
		});

		//设置热门城市
		View mainView = getLayoutInflater().inflate(
				R.layout.hot_city_grid_view, null);
		mHotCityGridView = (GridView) mainView.findViewById(R.id.hot_city);
		mHotCityAdapter = new HotCityAdapter(this, mLocationModel.mHotCityes);
		mHotCityGridView.setAdapter(mHotCityAdapter);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHotCityGridView
				.getLayoutParams();
		// Each row of three cities gets 40dp, rounded up. Seven hot cities give ceil(7/3) = 3
		// rows, which is 120dp in pixels, and an empty list gives height 0.
		layoutParams.height = ImageUtil.Dp2Px(this, 40) * (int)Math.ceil(1.0f*mLocationModel.mHotCityes.size()/3);
		mHotCityGridView.setLayoutParams(layoutParams);
		mCityListView.addHeaderView(mainView);

		//点击设置热门城市的热门城市
		mHotCityGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid has no headers, so the tap position indexes mHotCityes directly.
				selectedCity = mLocationModel.mHotCityes.get(position);
				try {
					editor.putString("CITY_DATA", selectedCity.toJson().toString());

				} catch (JSONException e) {
					e.printStackTrace();
				}
				editor.commit();
				Message msg = new Message();
				msg.obj = selectedCity.id;
				msg.what = CustomMessageConstant.CHOOSE_CITY_MESSAGE;
				EventBus.getDefault().post(msg);
				Intent mIntent = new Intent();
				mIntent.putExtra("CITY_DATA", selectedCity);

				setResult(RESUIL_CODE, mIntent);
				ChooseCityActivity.this.finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private LocationModel mLocationModel;
	private  List<CITY> mCities ;
	/**
	 * Keys are the section letters, or "#" for names whose first letter is not a Latin letter.
	 */
	private Map<String, List<CITY>> mMap;
	private List<String> mSections;// 存放存在的汉语拼音首字母  
	private List<Integer> mPositions;// 存放存在的汉语拼音首字母对应的Position  
	private Map<String, Integer> mIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置 

	private CityAdapter mCityAdapter;

	private static final String FORMAT="^[a-z,A-Z].*$";

	private void bindData() {
		// An empty city list keeps the previous groups, and on the first reply it leaves
		// mCityAdapter null.
		if (mLocationModel.mCityes.size() > 0) {
			mSections.clear();
			mMap.clear();
			mIndexer.clear();
			mPositions.clear();
			mCities = mLocationModel.mCityes;
			//按首字母分组
			for (CITY city : mCities) {

				// Names of one character or fewer are skipped and never appear in the list.
				if (city.local_name.length()>1) {
					//获取城市名的首字母
					String firstName = FirstLetterUtil.getFirstLetter(city.local_name.substring(0, 1)).toUpperCase();
					//获取不为以英文字母开头的，放在一组
					if(!firstName.matches(FORMAT)) {
						// mSections and mMap gain keys together, so a key found in mSections
						// always has a list in mMap.
						if (mSections.contains("#")) {
							mMap.get("#").add(city);
						}else {
							mSections.add("#");
							List<CITY> list = new ArrayList<CITY>();
							list.add(city);
							mMap.put("#", list);
						}
					}else {
						//获得是以首字母为英文的分为一组

						if (mSections.contains(firstName)) {
							mMap.get(firstName).add(city);
						} else {
							mSections.add(firstName);
							List<CITY> list = new ArrayList<CITY>();
							list.add(city);
							mMap.put(firstName, list);
						}
					}
				}
			}
			// "#" sorts ahead of A–Z because its character code (0x23) is below 'A' (0x41).
			Collections.sort(mSections); 

			// Each section starts where the previous ones end. With # holding 2 cities, A holding
			// 5 and B holding 3, the starts are 0, 2 and 7.
			int position = 0;  
			for (int i = 0; i < mSections.size(); i++) {  
				mIndexer.put(mSections.get(i), position);// 存入map中，key为首字母字符串，value为首字母在listview中位置   
				mPositions.add(position);// 存入list中，首字母对应的listview的位置  
				position += mMap.get(mSections.get(i)).size();// 计算下一个首字母在listview的位置  
			}  


			mCityAdapter = new CityAdapter(this, mCities, mMap, mSections,
					mPositions);

			// The letter bar takes the sorted section list directly, and invalidate redraws it
			// with the new letters.
			mLetter.mSections = mSections;
			mLetter.invalidate();
			mLetter.setVisibility(View.VISIBLE);

			mCityListView.setAdapter(mCityAdapter);
			mCityListView.setOnScrollListener(mCityAdapter);
			// The first city whose name equals the stored CITY_LOCAL_NAME becomes selectedCity.
			// The current label is not changed here.
			for(CITY city:mCities){
				if(city.local_name.equals(shared.getString("CITY_LOCAL_NAME",""))) {

					city_id = city.id;
					selectedCity = city;
					break;
				}
			}

		}

	}

	@Override
	public void OnHttpResponse(HttpApi api) {
		bindData();

		// The hot grid is refreshed and resized on every reply, because its height depends on the
		// size of mHotCityes.
		mHotCityAdapter.notifyDataSetChanged();
		// 城市列表为空时适配器尚未创建
		if (mCityAdapter != null) {
			mCityAdapter.notifyDataSetChanged();
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHotCityGridView
				.getLayoutParams();
		layoutParams.height = ImageUtil.Dp2Px(this, 40) * (int)Math.ceil(1.0f*mLocationModel.mHotCityes.size()/3);
		mHotCityGridView.setLayoutParams(layoutParams);
	}

	private TextView current;
	private ImageView mBack;
	private TextView mTitle;
	private BladeView mLetter;
	private XListView mCityListView;
	private CITY selectedCity;
	private HotCityAdapter mHotCityAdapter;
	private GridView mHotCityGridView;
	private String city_id = "";
	
}
