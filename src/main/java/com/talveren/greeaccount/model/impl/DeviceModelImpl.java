/*
 * Stores device records through the app's ContentResolver, in the same way as the address store:
 * rows are found by Gid, written through createContentValues and read back through
 * initResponseBean. saveOrUpdate chooses between insert and update by looking up the Gid. It also
 * carries the stored hasview flag into the incoming bean, so a refresh from a new list keeps that
 * flag. cleanView moves every row at hasview 0 to 1, and the list updates send each bean through
 * saveOrUpdate.
 */
package com.talveren.greeaccount.model.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;

import com.talveren.greeaccount.activity.AccountApplication;
import com.talveren.greeaccount.db.DeviceContract;
import com.talveren.greeaccount.entity.DeviceBean;
import com.talveren.greeaccount.model.DeviceModel;
import com.talveren.greeaccount.util.StrUtil;

import java.util.ArrayList;

public class DeviceModelImpl implements DeviceModel{

	/**
	 * Lazy holder: the instance is created on the first getInstance call, exactly once, under the
	 * JVM's class-initialization lock.
	 */
	private static class SyncClass {
		private final static DeviceModelImpl instance = new DeviceModelImpl();
	}

	public static DeviceModelImpl getInstance() {
		return SyncClass.instance;
	}
	@Override
	public ArrayList<DeviceBean> getDevices() {
		ArrayList<DeviceBean> list = new ArrayList<DeviceBean>();
		ContentResolver cr = AccountApplication.context.getContentResolver();
		// Only rows of the user with islogin = 1 are returned. With no such user the subquery is
		// NULL and the list comes back empty.
		Cursor c = cr.query(DeviceContract.DeviceColumns.CONTENT_URI, null, "userid=(select userid from user where islogin = 1)", null, null);

		try {
			if (c != null) {
				while (c.moveToNext()) {
					DeviceBean bean = initResponseBean(c);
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
	public void saveOrUpdate(DeviceBean bean) {
		DeviceBean cachedBean = getDeviceByGid(bean.getGid());
		if(cachedBean != null){
			bean.setId(cachedBean.getId());
			// The stored hasview replaces the incoming value before the comparison, so a
			// difference in hasview alone never triggers an update. The copied id points the
			// update at the existing _id row.
			bean.setHasview(cachedBean.isHasview());
			if(!cachedBean.toString().equals(bean.toString())){
				update(bean, bean.getId());
			}
		}else {
			// New devices are stored with hasview 0 until cleanView sets them to 1.
			bean.setHasview(0);
			save(bean);
		}
	}
	@Override
	public void cleanView() {
		ContentValues values = new ContentValues();
		values.put("hasview", 1);
		// Sets hasview to 1 on every row still at 0, for all users and not only the logged-in one.
		AccountApplication.context.getContentResolver().update(DeviceContract.DeviceColumns.CONTENT_URI, values, "hasview=0", null);
	}

	@Override
	public DeviceBean getDeviceByGid(String gid) {
		DeviceBean bean = null;
		ContentResolver cr = AccountApplication.context.getContentResolver();
		Cursor c = cr.query(DeviceContract.DeviceColumns.CONTENT_URI, null, "Gid=?", new String[]{gid}, null);
		try {
			// Only the first matching row is read. The result is null when the Gid has no row or
			// no cursor comes back.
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
	public void save(DeviceBean bean) {
		ContentValues values = createContentValues(bean);
		AccountApplication.context.getContentResolver().insert(DeviceContract.DeviceColumns.CONTENT_URI, values);
	}
	@Override
	public void update(DeviceBean bean,String id) {
		ContentValues values = createContentValues(bean);
		// Long.parseLong needs a numeric _id string, for example "7" targets CONTENT_URI/7. A
		// non-numeric id throws NumberFormatException before the write.
		AccountApplication.context.getContentResolver().update(ContentUris.withAppendedId(DeviceContract.DeviceColumns.CONTENT_URI, Long.parseLong(id)),
				values, null, null);
	}
	@Override
	public void update(ArrayList<DeviceBean> list) {
		for (DeviceBean deviceBean : list) {
			saveOrUpdate(deviceBean);
		}
	}
	@Override
	public void update(ArrayList<DeviceBean> list, String userid) {
		for (DeviceBean deviceBean : list) {
			// The given userid overrides each bean's own, so every device in the list is saved
			// under that user.
			deviceBean.setUserid(userid);
			saveOrUpdate(deviceBean);
		}
	}

	/**
	 * Blank strings are skipped, so those columns are not written. userid, Type, State and hasview
	 * are always put, with userid included even when it is null.
	 */
	private ContentValues createContentValues(DeviceBean bean) {
		ContentValues values = new ContentValues();
		values.put("userid", bean.getUserid());
		if (!StrUtil.isEmpty(bean.getGid())) {
			values.put("Gid", bean.getGid());
		}
		if (!StrUtil.isEmpty(bean.getModel())) {
			values.put("Model", bean.getModel());
		}
		if (!StrUtil.isEmpty(bean.getDeviceId())) {
			values.put("DeviceId", bean.getDeviceId());
		}
		if (!StrUtil.isEmpty(bean.getIp())) {
			values.put("Ip", bean.getIp());
		}
		if (!StrUtil.isEmpty(bean.getLocation())) {
			values.put("Location", bean.getLocation());
		}
		if (!StrUtil.isEmpty(bean.getDisplayName())) {
			values.put("DisplayName", bean.getDisplayName());
		}
		if (!StrUtil.isEmpty(bean.getLoginTime())) {
			values.put("LoginTime", bean.getLoginTime());
		}
		values.put("Type", bean.getType());
		values.put("State", bean.getState());
		if (!StrUtil.isEmpty(bean.getLogoutTime())) {
			values.put("LogoutTime", bean.getLogoutTime());
		}
		values.put("hasview", bean.isHasview());

		return values;
	}
	/**
	 * Public and static, so a device cursor row can be mapped without an instance. Each column is
	 * read only when the projection includes it; otherwise the bean keeps its default for that
	 * field. Unlike the address mapper, this one reads userid.
	 */
	public static DeviceBean initResponseBean(Cursor c) {
		DeviceBean bean = new DeviceBean();
		if (c.getColumnIndex("_id") >= 0) {
			bean.setId(c.getString(c
					.getColumnIndex("_id")));
		}
		if (c.getColumnIndex("userid") >= 0) {
			bean.setUserid(c.getString(c
					.getColumnIndex("userid")));
		}
		if (c.getColumnIndex("Gid") >= 0) {
			bean.setGid(c.getString(c
					.getColumnIndex("Gid")));
		}
		if (c.getColumnIndex("Model") >= 0) {
			bean.setModel(c.getString(c
					.getColumnIndex("Model")));
		}
		if (c.getColumnIndex("DeviceId") >= 0) {
			bean.setDeviceId(c.getString(c
					.getColumnIndex("DeviceId")));
		}
		if (c.getColumnIndex("Ip") >= 0) {
			bean.setIp(c.getString(c
					.getColumnIndex("Ip")));
		}
		if (c.getColumnIndex("Location") >= 0) {
			bean.setLocation(c.getString(c
					.getColumnIndex("Location")));
		}
		if (c.getColumnIndex("DisplayName") >= 0) {
			bean.setDisplayName(c.getString(c
					.getColumnIndex("DisplayName")));
		}
		if (c.getColumnIndex("LoginTime") >= 0) {
			bean.setLoginTime(c.getString(c
					.getColumnIndex("LoginTime")));
		}
		// Type, State and hasview are read as ints; every other column is read as a string.
		if (c.getColumnIndex("Type") >= 0) {
			bean.setType(c.getInt(c
					.getColumnIndex("Type")));
		}
		if (c.getColumnIndex("State") >= 0) {
			bean.setState(c.getInt(c
					.getColumnIndex("State")));
		}
		if (c.getColumnIndex("LogoutTime") >= 0) {
			bean.setLogoutTime(c.getString(c
					.getColumnIndex("LogoutTime")));
		}
		if (c.getColumnIndex("hasview") >= 0) {
			bean.setHasview(c.getInt(c
					.getColumnIndex("hasview")));
		}

		return bean;
	}

}
