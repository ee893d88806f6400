/*
 * Stores address records through the app's ContentResolver, matching them by the Gid column and by
 * the local _id row. Reads turn each cursor row into an AddressBean through initResponseBean.
 * Writes build ContentValues through createContentValues and pass through saveOrUpdate, which
 * looks for an existing row by Gid to choose between insert and update. The list update methods
 * send every bean through saveOrUpdate, so default-flag clearing and change detection apply to
 * each item.
 */
package com.talveren.greeaccount.model.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.talveren.greeaccount.activity.AccountApplication;
import com.talveren.greeaccount.db.AddressContract;
import com.talveren.greeaccount.entity.AddressBean;
import com.talveren.greeaccount.model.AddressModel;
import com.talveren.greeaccount.util.StrUtil;

import java.util.ArrayList;

public class AddressModelImpl implements AddressModel{

	/**
	 * Holder class: the JVM builds the single instance the first time getInstance touches it, and
	 * class initialization ensures it is built once, even across threads.
	 */
	private static class SyncClass {
		private final static AddressModelImpl instance = new AddressModelImpl();
	}

	public static AddressModelImpl getInstance() {
		return SyncClass.instance;
	}
	@Override
	public ArrayList<AddressBean> getAddressList() {
		ArrayList<AddressBean> list = new ArrayList<AddressBean>();
		ContentResolver cr = AccountApplication.context.getContentResolver();
		// The subquery picks the id of the user with islogin = 1. If no such user exists it yields
		// NULL, userid=NULL matches no row, and an empty list is returned.
		Cursor c = cr.query(AddressContract.AddressColumns.CONTENT_URI, null, "userid=(select userid from user where islogin = 1)", null, null);

		try {
			if (c != null) {
				while (c.moveToNext()) {
					AddressBean bean = initResponseBean(c);
					list.add(bean);
				}
			}
		} finally {
			if (c != null)
				c.close();
		}
		return list;
	}
	@Override
	public void saveOrUpdate(AddressBean bean) {
		// For a bean marked default, the flag is first cleared on every row holding IsDafult=1,
		// for any user, before the bean is written.
		if(bean.getIsDefault() == 1){
			cleanDef();
		}
		// An existing row with the same Gid lends its _id so the update targets that row. The
		// write is skipped when both beans give the same toString output, so re-saving an
		// unchanged record issues no update.
		AddressBean cachedBean = getAddressByGid(bean.getGid());
		if(cachedBean != null){
			bean.setId(cachedBean.getId());
			if(!cachedBean.toString().equals(bean.toString())){
				update(bean, bean.getId());
			}
		}else {
			save(bean);
		}
	}
	@Override
	public void cleanDef() {
		ContentValues values = new ContentValues();
		values.put("IsDafult", 0);
		AccountApplication.context.getContentResolver().update(AddressContract.AddressColumns.CONTENT_URI, values, "IsDafult=1", null);
	}
	
	@Override
	public AddressBean getAddressByGid(String gid) {
		AddressBean bean = null;
		ContentResolver cr = AccountApplication.context.getContentResolver();
		// If several rows share the Gid, only the first one is read. The result is null when
		// nothing matches or no cursor comes back.
		Cursor c = cr.query(AddressContract.AddressColumns.CONTENT_URI, null, "Gid=?", new String[]{gid}, null);
		try {
			if (c != null && c.moveToFirst()) {
				bean = initResponseBean(c);
			}
		} finally {
			if (c != null)
				c.close();
		}
		return bean;
	}
	@Override
	public void delAddressByGid(String gid) {
		ContentResolver cr = AccountApplication.context.getContentResolver();
		cr.delete(AddressContract.AddressColumns.CONTENT_URI, "Gid=?", new String[]{gid});
	}
	@Override
	public void save(AddressBean bean) {
		ContentValues values = createContentValues(bean);
		AccountApplication.context.getContentResolver().insert(AddressContract.AddressColumns.CONTENT_URI, values);
	}
	@Override
	public void update(AddressBean bean,String id) {
		ContentValues values = createContentValues(bean);
		// The id is the row's _id as text: "12" updates the row at CONTENT_URI/12. A non-numeric
		// id makes Long.parseLong throw NumberFormatException before any write.
		AccountApplication.context.getContentResolver().update(ContentUris.withAppendedId(AddressContract.AddressColumns.CONTENT_URI, Long.parseLong(id)),
				values, null, null);
	}
	@Override
	public void update(ArrayList<AddressBean> list) {
		for (AddressBean addressBean : list) {
			saveOrUpdate(addressBean);
		}
	}
	@Override
	public void update(ArrayList<AddressBean> list, String userid) {
		for (AddressBean addressBean : list) {
			// The given userid replaces each bean's own before saving, so every row is filed under
			// that user.
			addressBean.setUserid(userid);
			saveOrUpdate(addressBean);
		}
	}

	/**
	 * Blank string fields are left out of the values, so an insert omits those columns and an
	 * update sends no new value for them. userid and IsDafult are always put, with userid included
	 * even when it is null.
	 */
	private ContentValues createContentValues(AddressBean bean) {
		ContentValues values = new ContentValues();
		values.put("userid", bean.getUserid());
		if (!StrUtil.isEmpty(bean.getGid())) {
			values.put("Gid", bean.getGid());
		}
		if (!StrUtil.isEmpty(bean.getReceiver())) {
			values.put("Receiver", bean.getReceiver());
		}
		if (!StrUtil.isEmpty(bean.getProvince())) {
			values.put("Province", bean.getProvince());
		}
		if (!StrUtil.isEmpty(bean.getCity())) {
			values.put("City", bean.getCity());
		}
		if (!StrUtil.isEmpty(bean.getAddress())) {
			values.put("Address", bean.getAddress());
		}
		if (!StrUtil.isEmpty(bean.getPhoneNumber())) {
			values.put("PhoneNumber", bean.getPhoneNumber());
		}
		if (!StrUtil.isEmpty(bean.getPostCode())) {
			values.put("PostCode", bean.getPostCode());
		}
		if (!StrUtil.isEmpty(bean.getDistrict())) {
			values.put("District", bean.getDistrict());
		}
		values.put("IsDafult", bean.getIsDefault());

		return values;
	}

	/**
	 * Each column is copied only when the cursor's projection includes it (getColumnIndex >= 0).
	 * userid is never read here, so beans built by this method carry no userid.
	 */
	private AddressBean initResponseBean(Cursor c) {
		AddressBean bean = new AddressBean();
		if (c.getColumnIndex("_id") >= 0) {
			bean.setId(c.getString(c
					.getColumnIndex("_id")));
		}
		if (c.getColumnIndex("Gid") >= 0) {
			bean.setGid(c.getString(c
					.getColumnIndex("Gid")));
		}
		if (c.getColumnIndex("Receiver") >= 0) {
			bean.setReceiver(c.getString(c
					.getColumnIndex("Receiver")));
		}
		if (c.getColumnIndex("Province") >= 0) {
			bean.setProvince(c.getString(c
					.getColumnIndex("Province")));
		}
		if (c.getColumnIndex("City") >= 0) {
			bean.setCity(c.getString(c
					.getColumnIndex("City")));
		}
		if (c.getColumnIndex("Address") >= 0) {
			bean.setAddress(c.getString(c
					.getColumnIndex("Address")));
		}
		if (c.getColumnIndex("PhoneNumber") >= 0) {
			bean.setPhoneNumber(c.getString(c
					.getColumnIndex("PhoneNumber")));
		}
		if (c.getColumnIndex("PostCode") >= 0) {
			bean.setPostCode(c.getString(c
					.getColumnIndex("PostCode")));
		}
		if (c.getColumnIndex("IsDafult") >= 0) {
			bean.setIsDefault(c.getInt(c
					.getColumnIndex("IsDafult")));
		}
		if (c.getColumnIndex("District") >= 0) {
			bean.setDistrict(c.getString(c
					.getColumnIndex("District")));
		}
		return bean;
	}	
}
