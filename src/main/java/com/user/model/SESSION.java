/*
 * Keeps process-wide session state in one lazily created SESSION object: access token, user info,
 * shop data, lookup maps and the main activity. The class is an ActiveAndroid table model, but
 * only uid and sid carry @Column annotations, so the other fields live in memory only.
 */
package com.user.model;

import android.app.Activity;

import com.external.activeandroid.Model;
import com.external.activeandroid.annotation.Column;
import com.external.activeandroid.annotation.Table;
import com.renvatec.entity.braneza.CONSIGNEE;
import com.renvatec.entity.braneza.ShopOwner;
import com.renvatec.entity.user.USER;

import java.util.ArrayList;
import java.util.HashMap;

@Table(name = "SESSION")
public class SESSION extends Model {
	public static SESSION instance;

	public int id = 0;
	@Column(name = "uid")
	public String uid;
	@Column(name = "sid")
	public String sid;
	/**
	 * Read by the request models when they build requests, and set by RegisterModel after a
	 * successful registration.
	 */
	public String access_token;
	public USER userInfo;
	public String device_id = null;                        // 设备号

	public HashMap<String, String> tempChildCategoryMap = new HashMap<String, String>();
	public HashMap<String, String> tempproductMap = new HashMap<String, String>();
	
	public HashMap<String, String> unitIdMap = new HashMap<String, String>();             //单位Id
	public HashMap<String, String> productIdMap = new HashMap<String, String>();          //产品Id
	
	// 子分类列表
	public ArrayList<Integer> categoryssizelist = new ArrayList<Integer>();  

	public CONSIGNEE shop;
	public ArrayList<ShopOwner> shopOwners;
	public Activity mainActivity;

	public int currentitem;
	public String versioncode;
	
	public SESSION() {
		super();
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static SESSION getInstance() {
		if (instance == null) {
			instance = new SESSION();
		}
		return instance;
	}

}
