/*
 * Names the content provider authority, content URI, table and columns for a user's devices. Each
 * column string equals the name of the matching DeviceBean field (Gid, Model, hasview and so on),
 * so code that queries the table and code that fills ContentValues can share these constants.
 */
package com.talveren.greeaccount.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class DeviceContract {
    /**
     * A different authority string from the address and user contracts, so devices have their own
     * provider authority.
     */
    public static final String AUTHORITY="com.talveren.provider.account.device";
    /**
     * Inherits _ID and _COUNT from BaseColumns alongside the columns below.
     */
    public static final class DeviceColumns implements BaseColumns{
        public static final Uri CONTENT_URI=Uri.parse("content://"+AUTHORITY+"/device");
        /**
         * 数据表
         */
        public static final String TABLE_NAME="device";
        /**
         * 设备主键GID
         */
        public static final String GID="Gid";
        /**
         * 用户ID
         */
        public static final String USER_ID="userid";
        /**
         * 设备型号
         */
        public static final String MODEL="Model";
        /**
         * 第三方设备id
         */
        public static final String DEVICEID="DeviceId";
        /**
         * 当前登录的IP
         */
        public static final String IP="Ip";
        /**
         * 当前登录地址
         */
        public static final String LOCATION="Location";
        /**
         *  设备自定义显示名
         */
        public static final String DISPLAYNAME="DisplayName";
        /**
         *  最近一次登录时间
         */
        public static final String LOGINTIME="LoginTime";
        /**
         *  界面中是否已展示此设备
         */
        public static final String HASVIEW="hasview";
        /**
         *  设备类型
         */
        public static final String TYPE="Type";

        /**
         *  状态
         */
        public static final String STATE="State";
        /**
         *  最近一次退出登录的时间
         */
        public static final String LOGOUTTIME="LogoutTime";


    }
}
