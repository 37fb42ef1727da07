/*
 * Keeps the logged-in user's UserInfo in one table through EDB, using a lazily created singleton
 * built the same way as AppDB. init calls clear() before inserting the new info. getUserInfo
 * returns the first stored row, or a blank UserInfo when there are none.
 */
package com.calvevan.module.app;

import android.content.Context;

import com.jalvelia.db.EDB;

import java.util.List;

public class UserDB extends EDB {

    private static final String TAG = UserDB.class.getSimpleName();

    private static final String DB_NAME = "UserFO.db";

    private static final int VERSION = 2;

    private static final String PHONE = "accountNumber";

    private static final String TOKEN = "token";

    private static final String AUTH_STATE = "authorizationStatus";

    private static final String REMEMBER_PWD = "isRememberPwd";

    private static final String PWD = "pwd";

    private static final String FAILURE_TIME = "failureTime";

    private static final String TABLE_USER = "UserInfo";

    private static UserDB instance = null;

    private UserDB(Context context) {
        super(context);
        // Column names match UserInfo's field names; the phone number is stored under
        // accountNumber.
        addText(PHONE, TOKEN, PWD, FAILURE_TIME).addInteger(AUTH_STATE, REMEMBER_PWD).build(TABLE_USER);
        create(DB_NAME, VERSION);
    }

    /**
     * Same double-checked locking as AppDB; the first Context passed is the one kept.
     */
    public static UserDB getInstance(Context context) {
        if (instance == null) {
            synchronized (UserDB.class) {
                if (instance == null) {
                    instance = new UserDB(context);
                }
            }
        }
        return instance;
    }

    public void init(UserInfo info) {
        // Clears before inserting so the new info replaces what was stored instead of adding
        // beside it.
        clear();
        insert(TABLE_USER, PHONE, info);
    }

    public UserInfo getUserInfo() {
        List<UserInfo> userInfos = query(TABLE_USER, UserInfo.class);
        // With no stored row this returns a fresh UserInfo whose token is null and isRememberPwd
        // is -1, rather than throwing.
        return userInfos.isEmpty() ? new UserInfo() : userInfos.get(0);
    }

}
