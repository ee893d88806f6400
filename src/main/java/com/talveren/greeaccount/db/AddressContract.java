/*
 * Holds the names that a content provider and its table use for delivery addresses: the provider
 * authority, the content URI built from it, the table name and the column names. AddressColumns
 * extends BaseColumns, so it also inherits _ID and _COUNT next to the columns declared here.
 */
package com.talveren.greeaccount.db;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 地址管理类
 */
public class AddressContract {
    /**
     * 地址管理站点
     */
    public static final String AUTHORITY="com.talveren.provider.account.address";
    /**
     * 地址管理数据库
     */
    public static final class AddressColumns  implements BaseColumns {
        public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/address");
        /**
         * 数据表
         */
        public static final String TABLE_NAME="address";

        /**
         * GID
         */
        public static final String GID="Gid";
        /**
         * 用户ID
         */
        public static final String USER_ID="userid";
        /**
         * 收货人
         */
        public static final String RECEIVER="Receiver";
        /**
         * 省份
         */
        public static final String PROVINCE="Province";
        /**
         * 城市
         */
        public static final String CITY="City";
        /**
         * 街区
         */
        public static final String DISTRICT="District";
        /**
         * 地址
         */
        public static final String ADDRESS="Address";
        /**
         * 手机
         */
        public static final String PHONENUMBER="PhoneNumber";
        /**
         * 邮编
         */
        public static final String POSTCODE="PostCode";
        /**
         * 是否是默认地址
         */
        public static final String ISDAFULT="IsDafult";

    }


}
