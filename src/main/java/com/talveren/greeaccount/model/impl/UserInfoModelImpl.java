/*
 * Persists user account rows through the app's ContentResolver at
 * UserInfoContract.UserColumns.CONTENT_URI and converts them to and from UserInfoBean. Writes go
 * through createContentValues, which copies only non-empty fields. As a result, saves and full
 * updates never blank a stored column. Reads go through initResponseBean on a cursor already moved
 * to its first row. Most partial updates, and getLoginInfo, select rows by islogin = "1", so the
 * row marked that way acts as the current session that loginOut later clears. Every method reads
 * AccountApplication.context, which must be set before first use.
 */
package com.talveren.greeaccount.model.impl;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.talveren.greeaccount.activity.AccountApplication;
import com.talveren.greeaccount.common.AESEncryptor;
import com.talveren.greeaccount.db.UserInfoContract;
import com.talveren.greeaccount.entity.UserInfoBean;
import com.talveren.greeaccount.model.UserInfoModel;
import com.talveren.greeaccount.net.ReqResidence;
import com.talveren.greeaccount.util.StrUtil;

public class UserInfoModelImpl implements UserInfoModel{
    /**
     * Holder class: the JVM initializes it, and so builds the single instance, on the first
     * getInstance call, without explicit locking.
     */
    private static class SyncClass{
    private static final UserInfoModelImpl instance  = new UserInfoModelImpl() ;
    }

    public static UserInfoModelImpl getInstance(){
        return SyncClass.instance;
    }

    @Override
    public void saveOrUpdate(UserInfoBean userBean, String name) {
        // Looks up by the name argument, not by userBean's own name. A caller can therefore
        // rewrite a row, including its name, by passing the stored name.
        UserInfoBean cached = getUserInfoByName(name);
        if(cached != null){
            // Writes only when UserInfoBean.equals reports a difference, which skips a provider
            // update for unchanged data.
            if(!userBean.equals(cached)){
                // The stored _id comes back as text and is parsed here; Integer.parseInt throws
                // NumberFormatException if it is not a decimal int.
                update(userBean,Integer.parseInt(cached.getId()));
            }
        }else{
            // Reached when no row has that name, and also when the name is empty, because
            // getUserInfoByName then returns null; either way a new row is inserted.
            save(userBean);
        }
    }

    @Override
    public UserInfoBean getUserInfoByName(String name) {
        // An empty name returns null without a query, and saveOrUpdate treats that as not found.
        if(StrUtil.isEmpty(name)){
            return null;
        }
        Context context = AccountApplication.context;
        String where = "name = ?";
        // A null projection returns all columns, and a null sort order leaves row order to the
        // provider. With duplicate names, only the first row returned is used.
        Cursor cursor = context.getContentResolver().query(UserInfoContract.UserColumns.CONTENT_URI, null, where, new String[]{name}, null);
        try{
            // query may return null, and moveToFirst is false when nothing matched; both cases
            // give null.
            if(cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return initResponseBean(cursor);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }

    }

    @Override
    public void save(UserInfoBean userBean) {

        // Empty fields are left out, so the new row gets the provider's defaults for them; the
        // password is encrypted before it is stored.
        final ContentValues values = createContentValues(userBean);
        Context context = AccountApplication.context;
        context.getContentResolver().insert(UserInfoContract.UserColumns.CONTENT_URI, values);
    }

    @Override
    public void update(UserInfoBean userBean,int id) {
        final ContentValues values = createContentValues(userBean);
        Context context = AccountApplication.context;
        // Targets exactly one row by appending the id to the content URI, so no where clause is
        // needed. Fields that are empty in userBean keep their stored values.
        context.getContentResolver().update(ContentUris.withAppendedId(UserInfoContract.UserColumns.CONTENT_URI,id),
                values, null, null);
    }

    @Override
    public void updateResidence(ReqResidence bean) {
        final ContentValues values = new ContentValues();
        // LiveAddress and LocateType are always written, so a null or empty address overwrites the
        // stored one. Province and city are written only when non-empty and are otherwise kept.
        values.put("LiveAddress",bean.getLiveAddress());
        if(!StrUtil.isEmpty(bean.getLiveCity())){
            values.put("LiveCity", bean.getLiveCity());
        }
        if(!StrUtil.isEmpty(bean.getLiveProvince())){
            values.put("LiveProvince",bean.getLiveProvince());
        }
        values.put("LocateType", bean.getLocateType());
        Context context = AccountApplication.context;
        // Updates every row whose islogin is "1"; if none is marked, nothing changes.
        String where = "islogin = ?";
        context.getContentResolver().update(UserInfoContract.UserColumns.CONTENT_URI,
                values, where, new String[]{"1"});
    }

    @Override
    public void updateToken(String token, String reflashToken) {
        final ContentValues values = new ContentValues();
        // Each token is written only when non-empty, so either one can be replaced alone while the
        // other keeps its stored value.
        if(!StrUtil.isEmpty(token)){
            values.put("token",token);
        }
        if(!StrUtil.isEmpty(reflashToken)){
            values.put("RefreshToken",reflashToken);
        }
        Context context = AccountApplication.context;
        String where = "islogin = ?";
        context.getContentResolver().update(UserInfoContract.UserColumns.CONTENT_URI,
                values, where, new String[]{"1"});
    }

    @Override
    public UserInfoBean getLoginInfo() {
        Context context = AccountApplication.context;
        String where = "islogin = ?";
        // If several rows have islogin = "1", only the first in provider order is returned; if
        // none does, the result is null.
        Cursor cursor = context.getContentResolver().query(UserInfoContract.UserColumns.CONTENT_URI,
                null, where, new String[]{"1"}, null);
        try{
            if(cursor == null || !cursor.moveToFirst()){
                return null;
            }
            return initResponseBean(cursor);
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
    }

    @Override
    public void loginOut() {
        final ContentValues values = new ContentValues();
        // Marks the row logged out and blanks only the session fields. Name, password,
        // RefreshToken and profile fields stay, so getUserInfoByName can still find the account.
        // These empty strings are put directly, which createContentValues never does.
        values.put("islogin", "0");
        values.put("token", "");
        values.put("userid", "");
        values.put("requestid", "");
        values.put("gkey", "");
        Context context = AccountApplication.context;
        String where = "islogin = ?";
        context.getContentResolver().update(UserInfoContract.UserColumns.CONTENT_URI,
                values, where, new String[]{"1"});

    }

    @Override
    public void updateHead(String headuri) {
        final ContentValues values = new ContentValues();
        // Writes headuri as given, even null or empty, to userlogo; updateHeadNet below writes the
        // separate userLogonet column the same way.
        values.put("userlogo", headuri);
        Context context = AccountApplication.context;
        String where = "islogin = ?";
        context.getContentResolver().update(UserInfoContract.UserColumns.CONTENT_URI,
                values, where, new String[]{"1"});
    }

    @Override
    public void updateHeadNet(String headuri) {
        final ContentValues values = new ContentValues();
        values.put("userLogonet", headuri);
        Context context = AccountApplication.context;
        String where = "islogin = ?";
        context.getContentResolver().update(UserInfoContract.UserColumns.CONTENT_URI,
                values, where, new String[]{"1"});
    }

    /**
     * Builds the column map shared by save and update. Each String field is copied only when
     * StrUtil.isEmpty is false, and lastlogintime only when non-zero, so an update through here
     * cannot clear those columns. ShieldType and State are always written, so a 0 in the bean
     * overwrites the stored value.
     */
    private ContentValues createContentValues(UserInfoBean userBean) {
        final ContentValues values = new ContentValues();
        if(!StrUtil.isEmpty(userBean.getName())){
            values.put("name", userBean.getName());
        }
        if(!StrUtil.isEmpty(userBean.getToken())){
            values.put("token", userBean.getToken());
        }
        if(!StrUtil.isEmpty(userBean.getPhone())){
            values.put("phone", userBean.getPhone());
        }
        if(!StrUtil.isEmpty(userBean.getEmail())){
            values.put("email", userBean.getEmail());
        }
        if(!StrUtil.isEmpty(userBean.getUserid())){
            values.put("userid", userBean.getUserid());
        }

        if(!StrUtil.isEmpty(userBean.getGkey())){
            values.put("gkey", userBean.getGkey());
        }
        if(!StrUtil.isEmpty(userBean.getIslogin())){
            values.put("islogin", userBean.getIslogin());
        }
        if(userBean.getLastlogintime() != 0){
            values.put("lastlogintime", userBean.getLastlogintime());
        }
        if(!StrUtil.isEmpty(userBean.getUserLogo())){
            values.put("userlogo", userBean.getUserLogo());
        }
        if(!StrUtil.isEmpty(userBean.getRequestid())){
            values.put("requestid", userBean.getRequestid());
        }
        if(!StrUtil.isEmpty(userBean.getPassword())){
            // Stored through AESEncryptor.encryptPwd; initResponseBean reverses it with
            // decryptPwd, so the two calls must stay paired.
            values.put("password", AESEncryptor.encryptPwd(userBean.getPassword()));
        }
        if(!StrUtil.isEmpty(userBean.getUserLogonet())){
            values.put("userLogonet", userBean.getUserLogonet());
        }
        if(!StrUtil.isEmpty(userBean.getNickname())){
            values.put("nickname", userBean.getNickname());
        }
        if(!StrUtil.isEmpty(userBean.getGender())){
            values.put("gender", userBean.getGender());
        }
        if(!StrUtil.isEmpty(userBean.getBirthday())){
            values.put("birthday", userBean.getBirthday());
        }
        if(!StrUtil.isEmpty(userBean.getRealName())){
            values.put("RealName",userBean.getRealName());
        }
        if(!StrUtil.isEmpty(userBean.getLiveProvince())){
            values.put("LiveProvince",userBean.getLiveProvince());
        }
        if(!StrUtil.isEmpty(userBean.getLiveCity())){
            values.put("LiveCity",userBean.getLiveCity());
        }
        if(!StrUtil.isEmpty(userBean.getLiveAddress())){
            values.put("LiveAddress",userBean.getLiveAddress());
        }
        if(!StrUtil.isEmpty(userBean.getRefreshToken())){
            values.put("RefreshToken",userBean.getRefreshToken());
        }
        if(!StrUtil.isEmpty(userBean.getCType())){
            values.put("CType",userBean.getCType());
        }
        if(!StrUtil.isEmpty(userBean.getCID())){
            values.put("CID",userBean.getCID());
        }
        values.put("ShieldType",userBean.getShieldType());
        values.put("State",userBean.getState());
        return values;
    }

    /**
     * Fills a bean from the cursor's current row, which the caller must already have positioned,
     * for example with moveToFirst. getColumnIndex returns -1 for a column absent from the result.
     * Each guard therefore lets a cursor with fewer columns leave those bean fields at their
     * defaults instead of failing.
     */
    public static UserInfoBean initResponseBean(Cursor cursor){
        UserInfoBean userInfoBean = new UserInfoBean();

        if(cursor.getColumnIndex("_id") >= 0){
            // The _id is kept as text; saveOrUpdate parses it back to an int to call update.
            userInfoBean.setId(cursor.getString(cursor.getColumnIndex("_id")));
        }
        if(cursor.getColumnIndex("name") >= 0){
            userInfoBean.setName(cursor.getString(cursor.getColumnIndex("name")));
        }
        if(cursor.getColumnIndex("password") >= 0){
            // Decrypted on read, so the bean holds the value that createContentValues encrypts
            // again on the next save or update.
            userInfoBean.setPassword(AESEncryptor.decryptPwd(cursor.getString(cursor.getColumnIndex("password"))));
        }
        if(cursor.getColumnIndex("token") >= 0){
            userInfoBean.setToken(cursor.getString(cursor.getColumnIndex("token")));
        }
        if(cursor.getColumnIndex("phone") >= 0){
            userInfoBean.setPhone(cursor.getString(cursor.getColumnIndex("phone")));
        }
        if(cursor.getColumnIndex("email") >= 0){
            userInfoBean.setEmail(cursor.getString(cursor.getColumnIndex("email")));
        }
        if(cursor.getColumnIndex("userid") >= 0){
            userInfoBean.setUserid(cursor.getString(cursor.getColumnIndex("userid")));
        }
        if(cursor.getColumnIndex("requestid") >= 0){
            userInfoBean.setRequestid(cursor.getString(cursor.getColumnIndex("requestid")));
        }
        if(cursor.getColumnIndex("gkey") >= 0){
            userInfoBean.setGkey(cursor.getString(cursor.getColumnIndex("gkey")));
        }
        if(cursor.getColumnIndex("islogin") >= 0){
            userInfoBean.setIslogin(cursor.getString(cursor.getColumnIndex("islogin")));
        }
        if(cursor.getColumnIndex("lastlogintime") >= 0){
            userInfoBean.setLastlogintime(cursor.getLong(cursor.getColumnIndex("lastlogintime")));
        }
        if(cursor.getColumnIndex("userlogo") >= 0){
            userInfoBean.setUserLogo(cursor.getString(cursor.getColumnIndex("userlogo")));
        }
        if(cursor.getColumnIndex("userLogonet") >= 0){
            userInfoBean.setUserLogonet(cursor.getString(cursor.getColumnIndex("userLogonet")));
        }
        if(cursor.getColumnIndex("nickname") >= 0){
            userInfoBean.setNickname(cursor.getString(cursor.getColumnIndex("nickname")));
        }
        if(cursor.getColumnIndex("gender") >= 0){
            userInfoBean.setGender(cursor.getString(cursor.getColumnIndex("gender")));
        }
        if(cursor.getColumnIndex("birthday") >= 0){
            userInfoBean.setBirthday(cursor.getString(cursor.getColumnIndex("birthday")));
        }
        if(cursor.getColumnIndex("RealName") >= 0){
            userInfoBean.setRealName(cursor.getString(cursor.getColumnIndex("RealName")));
        }
        if(cursor.getColumnIndex("LiveProvince") >= 0){
            userInfoBean.setLiveProvince(cursor.getString(cursor.getColumnIndex("LiveProvince")));
        }
        if(cursor.getColumnIndex("LiveCity") >= 0){
            userInfoBean.setLiveCity(cursor.getString(cursor.getColumnIndex("LiveCity")));
        }
        if(cursor.getColumnIndex("LiveAddress") >= 0){
            userInfoBean.setLiveAddress(cursor.getString(cursor.getColumnIndex("LiveAddress")));
        }
        if(cursor.getColumnIndex("RefreshToken") >= 0){
            userInfoBean.setRefreshToken(cursor.getString(cursor.getColumnIndex("RefreshToken")));
        }
        if(cursor.getColumnIndex("CType") >= 0){
            userInfoBean.setCType(cursor.getString(cursor.getColumnIndex("CType")));
        }
        if(cursor.getColumnIndex("CID") >= 0){
            userInfoBean.setCID(cursor.getString(cursor.getColumnIndex("CID")));
        }
        if(cursor.getColumnIndex("ShieldType") >= 0){
            // ShieldType and State are read as ints, matching the int values createContentValues
            // always writes.
            userInfoBean.setShieldType(cursor.getInt(cursor.getColumnIndex("ShieldType")));
        }
        if(cursor.getColumnIndex("State") >= 0){
            userInfoBean.setState(cursor.getInt(cursor.getColumnIndex("State")));
        }
        return userInfoBean;
    }
}
