package com.valsavia.musician.provider;

import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * The app's one xUtils database (tables USER, home_menu, ...). Its version stays fixed: xUtils
 * drops the database when it changes.
 */
public class DbManager {
    private static DbManager instance;
    private final org.xutils.DbManager.DaoConfig daoConfig = new org.xutils.DbManager.DaoConfig()
            .setDbName("valsavia_musician.db")
            .setDbVersion(1);

    public static synchronized DbManager getInstance() {
        if (instance == null) instance = new DbManager();
        return instance;
    }

    public org.xutils.DbManager getDbManager() throws DbException {
        return x.getDb(daoConfig);
    }
}
