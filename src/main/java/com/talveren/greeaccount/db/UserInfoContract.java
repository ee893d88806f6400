/*
 * Defines the contract for the account user table: the content provider authority, MIME types for
 * multi-row and single-row results, the content URI, and the column names for credentials, tokens,
 * profile, residence and state data. The MIME strings use Android's vnd.android.cursor.dir and
 * vnd.android.cursor.item prefixes, which a provider's getType returns for a collection of rows
 * and for a single row. UserColumns extends BaseColumns, so it also carries _ID and _COUNT, and
 * these constants are plain strings meant to be shared by queries and ContentValues.
 */
package com.talveren.greeaccount.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用户信息管理
 */
public class UserInfoContract {
    /**
     * ContentProvider 站点名
     */
    public static final String AUTHORITY="com.talveren.provider.account.user";
    /**
     * 当前表的所有记录
     */
    public static final  String CONTENT_TYPE="vnd.android.cursor.dir/vnd.gree.account";
    /**
     * 当前表单条记录
     */
    public static final String CONTENT_ITEM_TYPE="vnd.android.cursor.item/vnd.gree.accunt";

    /**
     * 数据库表字段
     */
    public static final class UserColumns  implements BaseColumns{
        public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/user");
        /**
         * 数据表
         */
        public static final String TABLE_NAME="user";

        /**
         * 用户名
         */
        public static final String NAME="name";
        /**
         * 密码
         */
        public static final String PASSWORD="password";
        /**
         * 令牌
         */
        public static final String TOKEN="token";
        /**
         * 手机号
         */
        public static final String PHONE="phone";
        /**
         * 邮箱
         */
        public static final String EMAIL="email";
        /**
         * 服务器分配身份Id
         */
        public static final String USERID="userid";
        /**
         * 请求Id
         */
        public static final String REQUESTID="requestid";
        /**
         * 服务器分配设备Id
         */
        public static final String GKEY="gkey";
        /**
         * 是否是登陆状态
         */
        public static final String ISLOGIN="islogin";
        /**
         * 上次登录时间
         */
        public static final String LASTLOGINTIME="lastlogintime";
        /**
         *  用户头像
         */
        public static final String USERLOGO="userlogo";
        /**
         *  网络请求头象地址
         */
        public static final String USERLOGONET="userLogonet";
        /**
         *  昵称
         */
        public static final String NICKNAME="nickname";
        /**
         *  性别
         */
        public static final String GENDAR="gender";
        /**
         *  生日
         */
        public static final String BIRTHDAY="birthday";
        /**
         *  真实姓名
         */
        public static final String REALNAME="RealName";
        /**
         *  居住省份
         */
        public static final String LIVEPROVINCE="LiveProvince";
        /**
         *  居住城市
         */
        public static final String LIVECITY="LiveCity";
        /**
         *  居住地址
         */
        public static final String LIVEADDRESS="LiveAddress";
        /**
         *  定位类型
         */
        public static final String LOCATETYPE="LocateType";
        /**
         *  刷新令牌
         */
        public static final String REFRESHTOKEN="RefreshToken";

        /**
         * Column names here mix lowercase (name, islogin), camel case (userLogonet) and
         * capitalised forms (RealName, CType, CID). Copy these constants rather than retyping the
         * strings, so every reader and writer uses the same spelling.
         */
        public static final String CTYPE="CType";

        public static final String CID="CID";
        /**
         *  状态
         */
        public static final String STATE="State";
        /**
         *  屏蔽类型
         */
        public static final String SHIELDTYPE="ShieldType";


    }


}
