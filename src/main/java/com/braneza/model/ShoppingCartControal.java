/*
 * Holds the shopping cart as one process-wide instance: a LinkedHashMap from SKU id to Alpaca,
 * kept in insertion order. init loads the map from a LiteOrm database for the session user's
 * mobile, and flush writes it back. The other methods only read or change the map in memory: they
 * check and remove items, total the checked prices, and build order and display lists, some of
 * them ordered by ShoppingCartFragment.currentSort.
 */
package com.braneza.model;

import android.text.TextUtils;

import com.BeeFramework.BeeFrameworkApp;
import com.BeeFramework.model.BaseModel;
import com.braneza.fragment.ShoppingCartFragment;
import com.braneza.pojo.Alpaca;
import com.braneza.pojo.AlpacaSub;
import com.braneza.service.builder.Config;
import com.litesuits.orm.LiteOrm;
import com.user.model.SESSION;
import com.util.ArithUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ShoppingCartControal extends BaseModel {



	/**
	 * Set in init and stamped on every row that flush writes, so saved rows carry the load time,
	 * not the save time.
	 */
	private long mTimeMark = 0L;


	private Map<String, Alpaca> mSkuList;
	/**
	 * volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile ShoppingCartControal mInstance;

	private LiteOrm mOrmInstance;

	private ShoppingCartControal() {
		init();
	}

	public static ShoppingCartControal getInstance() {
		if (mInstance == null) {
			synchronized (ShoppingCartControal.class) {
				if (mInstance == null) {
					mInstance = new ShoppingCartControal();
				}
			}
		}
		return mInstance;
	}


	/**
	 * Rewrites the stored cart: the rows of other phones are read back in after deleteAll, so
	 * only the current one is replaced. Each row is stamped with the init time and the current
	 * mobile, or "" when there is none. Nothing is written without an access token.
	 */
	public void flush() {
		String phone=null;
		if(SESSION.getInstance().userInfo!=null) {
			if (SESSION.getInstance().userInfo.mobile != null) {

				phone = SESSION.getInstance().userInfo.mobile;
			}
		}
		if (mOrmInstance != null && SESSION.getInstance().access_token != null) {

			ArrayList<Alpaca> rows = mOrmInstance.query(Alpaca.class);
			mOrmInstance.deleteAll(Alpaca.class);
			// A stored row with a null phone never equals the current phone string, so it is
			// always saved back.
			for (Alpaca row : rows) {
				if (!(phone == null ? "" : phone).equals(row.phone)) mOrmInstance.save(row);
			}
			for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {
				Alpaca value = entry.getValue();
				value.time = mTimeMark;
				value.phone = phone == null ? "" : phone;
				mOrmInstance.save(entry.getValue());
			}
		}
	}

	/**
	 * Resets the cart with a new map, a new time mark and a new cascade LiteOrm on Config.DB_NAME.
	 * It then keeps only stored rows that match the session mobile, have an id and have a non-zero
	 * buy_number. With no user or no mobile, the cart stays empty.
	 */
	public void init() {
		mSkuList = new LinkedHashMap<String, Alpaca>();
		mTimeMark = System.currentTimeMillis();
		mOrmInstance = LiteOrm.newCascadeInstance(BeeFrameworkApp.getInstance(), Config.DB_NAME);
		mOrmInstance.setDebugged(Config.DE_BUG); // open the log

		mSkuList.clear();

		if (SESSION.getInstance().userInfo != null) {
			if (SESSION.getInstance().userInfo.mobile != null) {
				String phone = SESSION.getInstance().userInfo.mobile;


				ArrayList<Alpaca> result = mOrmInstance.query(Alpaca.class);

				if (result != null) {
					for (Alpaca temp : result) {
						String s = temp.phone != null ? temp.phone : "";
						if (temp.id != null && temp.buy_number != 0 && s.equals(phone)) {
							mSkuList.put(temp.id, temp);
						}
					}
				}


			}
		}
	}

	/**
	 * Returns the live map, so any change made through it changes the cart itself.
	 */
	public Map getCoreData() {
		return mSkuList;
	}

	/**
	 * Sums price times buy_number over checked items. It uses discount_price when that parses
	 * above zero, otherwise unit_price. For example, discount "3" × 2 plus discount "0" with unit
	 * "2.5" × 4 gives 6 + 10 = 16. A non-numeric price throws NumberFormatException.
	 */
	public double getPriceMoveCheck() {

		Double price = 0d;

		for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {

			Alpaca product = entry.getValue();

			if (!product.isCheck) {

				continue;
			}

			if (product.discount_price != null && product.discount_price.length() > 0) {
				double temp = Double.parseDouble(product.discount_price);
				if (temp > 0) {

					price = ArithUtil.add(price, ArithUtil.mul(temp, product.buy_number));
				} else {
					price = ArithUtil.add(price, ArithUtil.mul(Double.parseDouble(product.unit_price), product.buy_number));
				}

			} else
				price = ArithUtil.add(price, ArithUtil.mul(Double.parseDouble(product.unit_price), product.buy_number));
		}

		return price;

	}

	public void setSkuChecked(String sku_id, boolean isCheck) {

		Alpaca temp = mSkuList.get(sku_id);
		if (temp != null) {
			temp.isCheck = isCheck;
		}
	}

	/**
	 * Builds one AlpacaSub per checked item, in map order. Each id is parsed as an integer, so a
	 * non-numeric id throws. An id of zero or below is sent as "0", with its category and unit
	 * fields copied over.
	 */
	public List<AlpacaSub> sortShopCardFroCreate2() {
		List<AlpacaSub> list = new ArrayList<>();
		for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {
			Alpaca product = entry.getValue();
			if (product.isCheck) {
				AlpacaSub temp = new AlpacaSub();

				temp.sku_id = product.id;
				temp.sku_name = product.name;
				temp.buy_number = product.buy_number;
				temp.sku_search = product.sku_search;
				temp.user_remark =product.user_remark;

				temp.sku_search = product.sku_search;
				if(Integer.valueOf(product.id)<=0){
					temp.sku_id="0";
					temp.category_id=product.category_id;
					temp.unit_price=product.unit_price;
					temp.unit_name=product.unit_name;
					temp.unit_id=product.unit_id;

				}

				list.add(temp);
			}
		}
		return list;
	}

	/**
	 * Returns the checked cart objects themselves and numbers their position from 1 in map order:
	 * with A unchecked and B and C checked, B gets 1 and C gets 2.
	 */
	public List<Alpaca> sortShopCardFroCreate() {
		List<Alpaca> list = new ArrayList<>();
		int count = 1;
		for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {
			Alpaca product = entry.getValue();
			if (product.isCheck) {
				product.position = count;
				list.add(product);
				count+=1;
			}
		}
		return list;
	}

	public List<Alpaca> getSkusData() {
		List<Alpaca> mProducts = new ArrayList<>();
		mProducts.clear();
		for (Map.Entry<String, Alpaca> product : mSkuList.entrySet()) {
			mProducts.add(product.getValue());
		}
		return mProducts;

	}

	public List<Alpaca> getSkusViewModle(boolean isEdit) {
		return getSkusViewModle(isEdit, "");
	}

	public List<Alpaca> getSkusViewModle(boolean isEdit, String search_keyword) {


		List<Alpaca> mProducts = new ArrayList<>();
		mProducts.clear();

		int countTemp = 1;
		// Order 0 keeps map order, with a blank Alpaca first when not editing and there is no
		// keyword. Here position counts every item, matched or not, so in A, B, C with only B
		// matching, B shows position 2.
		if (ShoppingCartFragment.currentSort == 0) {

			if (!isEdit && TextUtils.isEmpty(search_keyword))
				mProducts.add(new Alpaca());

			for (Map.Entry<String, Alpaca> product : mSkuList.entrySet()) {
				product.getValue().position = countTemp;
				if (product.getValue().name.contains(search_keyword))
					mProducts.add(product.getValue());
				countTemp++;
			}


		} else {
			// Other orders sort the items with a positive id by Alpaca's own ordering, then append
			// the items with an id of zero or below in map order.
			LinkedList<Alpaca> sortedList = new LinkedList<>();
			List<Alpaca> tempList=new ArrayList<>();
			for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {
				if(Integer.valueOf(entry.getValue().id)<=0){
					tempList.add(entry.getValue());
				}else {
					sortedList.add(entry.getValue());
				}
			}
			Collections.sort(sortedList);
			for(Alpaca alpaca:tempList)
				sortedList.addLast(alpaca);


			// A blank Alpaca goes before each matched item whose category differs from the last
			// matched one, and position counts matched items only. For example, matched categories
			// 1, 1, 2 give blank, a, b, blank, c at positions 1, 2, 3. Because lastCategoryId
			// starts at 0, a leading category 0 gets no blank.
			int lastCategoryId = 0;
			int sortedCount = 0;

			for (Alpaca alpaca : sortedList) {
				Integer thisCargoryId = Integer.valueOf(alpaca.category_id);

				if (Integer.valueOf(alpaca.category_id) == lastCategoryId) {
					if (alpaca.name.contains(search_keyword)) {
						mProducts.add(alpaca);
						sortedCount++;
						alpaca.position = sortedCount;
						lastCategoryId = thisCargoryId;
					}
				} else if (alpaca.name.contains(search_keyword)) {
					mProducts.add(new Alpaca());
					mProducts.add(alpaca);
					sortedCount++;
					alpaca.position = sortedCount;
					lastCategoryId = thisCargoryId;
				}
			}
			sortedList.clear();
		}
		return mProducts;

	}

	/**
	 * Returns true for an empty cart.
	 */
	public boolean allIsChecked() {

		for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {
			Alpaca product = entry.getValue();
			if (!product.isCheck) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Counts the checked items, but returns -1 as soon as a checked item has is_del 1; three
	 * checked items, none deleted, give 3.
	 */
	public Integer hasChecked() {
		Integer result = 0;
		for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {
			Alpaca product = entry.getValue();
			if (!product.isCheck) {
				continue;
			}
			result+=1;

			if(entry.getValue().is_del==1){
				result=-1;
				break;
			}
		}
		return result;
	}

	public void checkAll(boolean isCheck) {

		for (Map.Entry<String, Alpaca> entry : mSkuList.entrySet()) {
			entry.getValue().isCheck = isCheck;
		}
	}

	public Alpaca getSkubyId(String sku_id) {

		return mSkuList.get(sku_id);
	}

	public Integer getCartProductNumber(String sku_id) {
		return mSkuList.get(sku_id) == null ? 0 : mSkuList.get(sku_id).buy_number;
	}

	/**
	 * Removes checked items through the iterator, which keeps the loop valid as the map shrinks,
	 * and returns how many went. The database still holds them until flush.
	 */
	public Integer rvCheckSks() {

		Alpaca product = null;
		Integer count = 0;
		for (Iterator<Map.Entry<String, Alpaca>> it = mSkuList.entrySet().iterator(); it.hasNext(); ) {

			product = it.next().getValue();

				if (product.isCheck ) {
					it.remove();
					count += 1;
				}

		}
		return count;

	}

	/**
	 * Replaces any entry with the same id, keeping the passed object's buy_number. A null item or
	 * a null id throws IllegalStateException.
	 */
	public synchronized void addToCarts(Alpaca alpaca) {
		if (alpaca == null || alpaca.id == null) {
			throw new IllegalStateException("参数不能为空!");
		}

			mSkuList.put(alpaca.id, alpaca);

	}


	/**
	 * buyNumber 0 removes the entry. An existing entry only gets the new quantity, and object is
	 * ignored. Otherwise object is stored with that quantity. buyNumber is unboxed for the
	 * comparison, so it must not be null.
	 */
	public synchronized void addToCarts(String sku_id, Integer buyNumber, Alpaca object) {
		if (object == null || sku_id == null) {
			throw new IllegalStateException("参数不能为空!");
		}
		if (buyNumber == 0) {
			mSkuList.remove(sku_id);
		} else if (mSkuList.get(sku_id) != null) {
			mSkuList.get(sku_id).buy_number=buyNumber;
		} else {
			object.buy_number = buyNumber;
			mSkuList.put(sku_id, object);
		}

	}


	public void setProduceUserRemark(String sku_id, String user_remark) {

		Alpaca alpaca = mSkuList.get(sku_id);
		if (alpaca != null)
			alpaca.user_remark = user_remark;

	}

}
