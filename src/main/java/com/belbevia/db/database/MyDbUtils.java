/*
 * Singleton that owns the xUtils DbManager for comJob.db. initDb must be called before getManager,
 * which returns null until then; it builds a version-1 DaoConfig and opens the database through
 * x.getDb. The table-name getters return strings that match the @Table names of ComUserDBModel and
 * ComRongDBModel.
 */
package com.belbevia.db.database;

import android.content.Context;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 简述: 数据库存储类
 */
public class MyDbUtils {
    private Context context;
    private final int DATABASE_VERSION = 1;
    private final String DATABASE_NAME = "comJob.db";
    private DbManager.DaoConfig daoConfig = null;
    private DbManager manager = null;

    //可以根据实际情况储存多个表
    private final String table_user = "comJob_user";
    private final String table_rong = "comJob_rong";



    private MyDbUtils() {
    }

    public static MyDbUtils getInstance() {
        return Holder.instance;
    }

    public void initDb(Context context) {
        this.context = context;
        daoConfig = new DbManager.DaoConfig()
                .setDbName(DATABASE_NAME)
                .setDbVersion(DATABASE_VERSION)
                .setDbUpgradeListener(dbUpgradeListener);
        manager = x.getDb(daoConfig);
    }

    public String getTable_user() {
        return table_user;
    }

    public String getTable_rong() {
        return table_rong;
    }



    /**
     * Its body is empty, so raising DATABASE_VERSION runs no migration code here.
     */
    private DbManager.DbUpgradeListener dbUpgradeListener=new DbManager.DbUpgradeListener() {
        @Override
        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

        }
    };

    /**
     * The instance is built the first time getInstance touches Holder, and class initialization
     * runs once even with concurrent callers.
     */
    private static class Holder {
        private static MyDbUtils instance = new MyDbUtils();
    }

    public DbManager getManager() {
        return manager;
    }

    public void setManager(DbManager manager) {
        this.manager = manager;
    }
}
