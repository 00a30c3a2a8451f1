/*
 * Manages the belbevia_user table through the DbManager from MyDbUtils. It finds the signed-in
 * user, replaces a user by user_id, lists all users and deletes them. Database errors are printed
 * and swallowed, so reads return null and writes do nothing when they fail.
 */
package cn.belbevia.Db.Utils;

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.utils.ListUtils;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class UserDbUtils {

    private static UserDbUtils mInstance = null;
    public static final int REQUEST_CODE_ASK_PERMISSIONS = 101;

    /**
     * 单例
     */
    public static synchronized UserDbUtils getInstance() {
        if (mInstance == null)
            mInstance = new UserDbUtils();
        return mInstance;
    }

    /**
     * Returns the first row whose user_isLogined equals 1. It returns null if no row matches or
     * the query fails.
     */
    public UserDbModel initUserDbModel() {
        DbManager db = MyDbUtils.getInstance().getManager();
        UserDbModel model = null;
        try {
            model = db.selector(UserDbModel.class)
                    .where("user_isLogined", "=", 1)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return model;
    }

    public void saveOrUpdate(UserDbModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            // Reads model.getUser_id() first, so model must not be null. Only the first row with
            // that user_id is deleted before the model is inserted.
            UserDbModel test = db.selector(UserDbModel.class)
                    .where("user_id", "=", model.getUser_id()).findFirst();
            if (test != null) {
                db.delete(test);
            }
            db.save(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public List<UserDbModel> getAllUser() {
        DbManager db = MyDbUtils.getInstance().getManager();
        List<UserDbModel> models = null;
        try {
            models = db.selector(UserDbModel.class)
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }
        return models;
    }

    public UserDbModel getLastUser() {
        List<UserDbModel> models = getAllUser();
        // Takes the final element of findAll's result: with rows A, B, C this is C. The query sets
        // no ordering, so "last" depends on what the database returns.
        return ListUtils.isNull(models) ? null : models.get(models.size() - 1);
    }

    public void delete(UserDbModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.delete(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void delectDb(UserDbModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            List<UserDbModel> listuser = db.findAll(UserDbModel.class);
            // Unlike saveOrUpdate, this removes every row whose user_id equals the model's. It
            // matches them in Java after loading the whole table.
            for (UserDbModel user : listuser) {
                System.out.println("查询数据库的用户列表--》" + user);
                if (user.getUser_id().equals(model.getUser_id())) {
                    db.deleteById(UserDbModel.class, user.getId());
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
