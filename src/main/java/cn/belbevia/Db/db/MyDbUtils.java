/*
 * Configures and holds the single xUtils database handle for the app's SQLite file, and hands out
 * the table names other code uses. initDb must run before getManager returns anything but null. It
 * builds the DaoConfig, opens the database through x.getDb, and attaches two listeners: one turns
 * on write-ahead logging when the database opens, and the other adds user-table columns on
 * upgrade.
 */
package cn.belbevia.Db.db;

import android.content.Context;

import cn.belbevia.Db.Model.UserDbModel;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

//数据管理类，用于管理我们的sqlite数据库
public class MyDbUtils {
    //单例获取该类的实例
    private MyDbUtils() {
    }

    /**
     * The holder class is loaded only on the first call to getInstance, so the instance is created
     * lazily, and the JVM's class-initialisation locking makes that creation happen once even
     * across threads.
     */
    private static class MyDbUtilsHolder {
        private static MyDbUtils instance = new MyDbUtils();
    }

    /**
     * 方法调用
     *
     * <p/>
     * MyDbUtils.getInstance.methodName(...);
     */

    public static MyDbUtils getInstance() {
        return MyDbUtilsHolder.instance;
    }

    private Context context;

    //数据库版本号
    private final int DATABASE_VERSION = 2;
    //数据库名称
    private final String DATABASE_NAME = "belbevia.db";
    //数据库的配置
    private DbManager.DaoConfig daoConfig = null;
    //数据库管理实例
    private DbManager manager = null;
    //个人登录表名
    private final String table_user = "belbevia_user";
    //个人融云表名
    private final String table_rong = "belbevia_rong";
    private final String table_comrongid = "belbevia_comrongid";

    /**
     * 初始化数据库
     *
     * @param context 传入的上下文环境
     */
    public void initDb(Context context) {

        this.context = context;

        // The version set here is compared with the version stored in the database file, and an
        // older stored version makes dbUpgradeListener run while the database opens.
        daoConfig = new DbManager.DaoConfig()
                .setDbName(DATABASE_NAME)//数据库名
                .setDbVersion(DATABASE_VERSION)//数据库版本号
                .setDbOpenListener(new DbManager.DbOpenListener() {
                    @Override
                    public void onDbOpened(DbManager db) {
                        // 开启WAL
                        db.getDatabase().enableWriteAheadLogging();
                    }
                })//数据库打开的监听
                .setDbUpgradeListener(dbUpgradeListener);//数据库升级的监听

        // Calling initDb again builds a new config and replaces the manager held here.
        manager = x.getDb(daoConfig);
    }

    //数据库升级的监听实现
    private DbManager.DbUpgradeListener dbUpgradeListener = new DbManager.DbUpgradeListener() {
        @Override
        public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
            // The branches are chained with else-if, so one call runs at most one block; for
            // example, a file at version 1 gets only user_LoginMd5 added.
            if (oldVersion < 2) {
                try {
                /*
                给用户表增加一个字段
                user_LoginMd5
                 */
                    db.addColumn(UserDbModel.class, "user_LoginMd5");
                } catch (DbException e) {
                    // A failed addColumn is printed and swallowed, so opening goes on with
                    // whatever columns already exist.
                    e.printStackTrace();
                }
            } else if (oldVersion < 3) {
                /*
                给用户表增加6个字段
                user_ComName:企业名称
                user_LatelyWork:最新工作
                user_AnonymousId:匿名id
                user_AnonyPhoto：匿名图片
                user_AnonyCName：匿名公司名称
                user_AnonymousName：匿名名称
                 */
                try {
                    // All six additions share one try block, so if one throws, the columns after
                    // it are not added.
                    db.addColumn(UserDbModel.class, "user_ComName");
                    db.addColumn(UserDbModel.class, "user_LatelyWork");
                    db.addColumn(UserDbModel.class, "user_AnonymousId");
                    db.addColumn(UserDbModel.class, "user_AnonyPhoto");
                    db.addColumn(UserDbModel.class, "user_AnonyCName");
                    db.addColumn(UserDbModel.class, "user_AnonymousName");
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    public String getTable_user() {
        return table_user;
    }

    public String getTable_rong() {
        return table_rong;
    }
    public String getTable_comrongid() {
        return table_comrongid;
    }
    /**
     * Null until initDb has run, unless setManager supplied a handle.
     */
    public DbManager getManager() {
        return manager;
    }

    /**
     * Replaces the handle that getManager returns without touching daoConfig, so a later initDb
     * overwrites it again.
     */
    public void setManager(DbManager manager) {
        this.manager = manager;
    }
}
