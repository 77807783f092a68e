/*
 * Keeps one greenDAO session over the yuquan.db file. The session is created on first use and
 * rebuilt whenever a different application context is passed in.
 */
package com.by.yuquan.base.greendao.entity;

import android.content.Context;

import com.youquanyun.app.greendao.DaoMaster;
import com.youquanyun.app.greendao.DaoSession;

/** The app's greenDAO database, opened once per application. */
public class DbManager {
    public static final String DB_NAME = "yuquan.db";
    private static DbManager instance;
    private final Context context;
    private final DaoSession daoSession;

    private DbManager(Context context) {
        this.context = context;
        // Opens or creates the database on the calling thread. Through DevOpenHelper, a rise in
        // schema version drops every table.
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(context, DB_NAME).getWritableDb()).newSession();
    }

    public static synchronized DbManager getInstance(Context context) {
        // The context is compared by identity with the application context, so a new Application
        // object gets a fresh database session.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DbManager(context.getApplicationContext());
        }
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
