/*
 * Each call maps its URI to a code from MATCHER. code / 2 picks the table, and code % 2 tells a
 * whole table from one row. The call then runs on the helper's SQLite database. For row URIs,
 * selection and selectionArgs put an _id test in front of the caller's filter and the row id in
 * front of the caller's args, which keeps the placeholders and values in step. onCreate only
 * builds the helper. The database is opened, and its three tables created, when a call first asks
 * for a readable or writable database.
 */
package com.talveren.greeaccount.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.talveren.greeaccount.db.AddressContract.AddressColumns;
import com.talveren.greeaccount.db.DeviceContract.DeviceColumns;
import com.talveren.greeaccount.db.UserInfoContract.UserColumns;

/**
 * Serves the user, address and device authorities over one SQLite database, so that a selection
 * on one table may read another. Dir URIs (/user) and item URIs (/user/12) are both taken.
 */
public class AccountProvider extends ContentProvider {
    /**
     * TABLES and AUTHORITIES are parallel arrays: index i pairs a table with its authority, and
     * the codes below and every m / 2 depend on that order.
     */
    private static final String[] TABLES = {UserColumns.TABLE_NAME, AddressColumns.TABLE_NAME, DeviceColumns.TABLE_NAME};
    private static final String[] AUTHORITIES = {UserInfoContract.AUTHORITY, AddressContract.AUTHORITY, DeviceContract.AUTHORITY};
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Even codes are a table's dir URI, odd codes its item URI.
        for (int i = 0; i < TABLES.length; i++) {
            // For index 1, the dir URI gets code 2 and its item URI code 3; both divide by 2 to
            // give 1, the second table.
            MATCHER.addURI(AUTHORITIES[i], TABLES[i], i * 2);
            MATCHER.addURI(AUTHORITIES[i], TABLES[i] + "/#", i * 2 + 1);
        }
    }

    /**
     * Null until onCreate runs; every data method reads it.
     */
    private DbHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        int m = match(uri);
        return helper.getReadableDatabase().query(TABLES[m / 2], projection, selection(m, selection),
                selectionArgs(uri, m, selectionArgs), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return match(uri) % 2 == 0 ? UserInfoContract.CONTENT_TYPE : UserInfoContract.CONTENT_ITEM_TYPE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int m = match(uri);
        long id = helper.getWritableDatabase().insert(TABLES[m / 2], null, values);
        // SQLite reports a failed insert as -1, which becomes null; otherwise the new id is
        // appended, e.g. id 12 on a table's dir URI gives that URI plus /12.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int m = match(uri);
        // Returns the number of rows removed; on a dir URI with a null selection that is every row
        // of the table.
        return helper.getWritableDatabase().delete(TABLES[m / 2], selection(m, selection),
                selectionArgs(uri, m, selectionArgs));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int m = match(uri);
        return helper.getWritableDatabase().update(TABLES[m / 2], values, selection(m, selection),
                selectionArgs(uri, m, selectionArgs));
    }

    private static int match(Uri uri) {
        int m = MATCHER.match(uri);
        // Without this check, an unknown URI's -1 would give -1 / 2 = 0 in Java and reach the
        // first table.
        if (m < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return m;
    }

    /**
     * An item URI narrows the caller's selection to its row.
     */
    private static String selection(int m, String selection) {
        if (m % 2 == 0) {
            return selection;
        }
        String item = BaseColumns._ID + "=?";
        // For item id 12 and selection name=?, the result is _id=? AND (name=?); the parentheses
        // keep an OR in the caller's text from escaping the _id test.
        return TextUtils.isEmpty(selection) ? item : item + " AND (" + selection + ")";
    }

    private static String[] selectionArgs(Uri uri, int m, String[] args) {
        if (m % 2 == 0) {
            return args;
        }
        // The last segment is the number the # pattern matched, e.g. 12 for /user/12.
        String id = uri.getLastPathSegment();
        if (args == null) {
            return new String[]{id};
        }
        // The id goes first because _id=? comes first in the built selection: args {"a"} become
        // {"12", "a"}.
        String[] all = new String[args.length + 1];
        all[0] = id;
        System.arraycopy(args, 0, all, 1, args.length);
        return all;
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "account.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Column strings carrying " INTEGER" keep that type; bare names become TEXT in create,
            // and each table also gets an _id key.
            db.execSQL(create(UserColumns.TABLE_NAME, UserColumns.NAME, UserColumns.PASSWORD, UserColumns.TOKEN,
                    UserColumns.PHONE, UserColumns.EMAIL, UserColumns.USERID, UserColumns.REQUESTID, UserColumns.GKEY,
                    UserColumns.ISLOGIN + " INTEGER", UserColumns.LASTLOGINTIME + " INTEGER", UserColumns.USERLOGO,
                    UserColumns.USERLOGONET, UserColumns.NICKNAME, UserColumns.GENDAR, UserColumns.BIRTHDAY,
                    UserColumns.REALNAME, UserColumns.LIVEPROVINCE, UserColumns.LIVECITY, UserColumns.LIVEADDRESS,
                    UserColumns.LOCATETYPE + " INTEGER", UserColumns.REFRESHTOKEN, UserColumns.CTYPE, UserColumns.CID,
                    UserColumns.STATE + " INTEGER", UserColumns.SHIELDTYPE + " INTEGER"));
            db.execSQL(create(AddressColumns.TABLE_NAME, AddressColumns.GID, AddressColumns.USER_ID,
                    AddressColumns.RECEIVER, AddressColumns.PROVINCE, AddressColumns.CITY, AddressColumns.DISTRICT,
                    AddressColumns.ADDRESS, AddressColumns.PHONENUMBER, AddressColumns.POSTCODE,
                    AddressColumns.ISDAFULT + " INTEGER"));
            db.execSQL(create(DeviceColumns.TABLE_NAME, DeviceColumns.GID, DeviceColumns.USER_ID, DeviceColumns.MODEL,
                    DeviceColumns.DEVICEID, DeviceColumns.IP, DeviceColumns.LOCATION, DeviceColumns.DISPLAYNAME,
                    DeviceColumns.LOGINTIME, DeviceColumns.HASVIEW + " INTEGER", DeviceColumns.TYPE + " INTEGER",
                    DeviceColumns.STATE + " INTEGER", DeviceColumns.LOGOUTTIME));
        }

        /**
         * A column without a type is TEXT.
         */
        private static String create(String table, String... columns) {
            // For example, create("t", "a", "b INTEGER") gives CREATE TABLE t (_id INTEGER PRIMARY
            // KEY AUTOINCREMENT, a TEXT, b INTEGER).
            StringBuilder sql = new StringBuilder("CREATE TABLE " + table + " (" + BaseColumns._ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT");
            for (String column : columns) {
                // Any space counts as a type already given, so a column string must be a bare name
                // or a name followed by its type.
                sql.append(", ").append(column).append(column.contains(" ") ? "" : " TEXT");
            }
            return sql.append(")").toString();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
