/*
 * Process-wide holder reached through getInstance. One eagerly created instance keeps the
 * logged-in user, the last location, the chosen city-id model and a shared thread pool. The
 * getters return whatever was last stored, and location and city id stay null until something sets
 * them, e.g. the location listener in MainActivity.
 */
package cn.belbevia.common;

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.Utils.UserDbUtils;
import cn.belbevia.model.CityIdModel;
import cn.belbevia.model.LocationModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 旧版个人端的全局数据：登录用户、定位、选中城市、后台线程池
 */
public class WholeObject {

    private static final WholeObject INSTANCE = new WholeObject();

    private UserDbModel userModel;
    private LocationModel locationModel;
    private CityIdModel cityIdModel;
    /**
     * A cached pool creates threads as needed and reuses idle ones; nothing in this class shuts it
     * down.
     */
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private WholeObject() {
    }

    public static WholeObject getInstance() {
        return INSTANCE;
    }

    /** 当前登录的用户，未登录为 null */
    public UserDbModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserDbModel userModel) {
        this.userModel = userModel;
    }

    /** 从数据库重新读取已登录的用户 */
    public void updateUserModel() {
        // Replaces the held user with the one read from the database, overwriting anything stored
        // by setUserModel.
        userModel = UserDbUtils.getInstance().initUserDbModel();
    }

    public LocationModel getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    public CityIdModel getCityIdModel() {
        return cityIdModel;
    }

    public void setCityIdModel(CityIdModel cityIdModel) {
        this.cityIdModel = cityIdModel;
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }
}
