/*
 * Caches users' names and portrait urls in belbevia_rong. It turns a UserInfo into a RongDbModel
 * whose user_id has any "job" or "com" marker stripped out. Lookups use the full id in
 * user_rong_id, while replacement uses the stripped user_id. Every DbException is printed and
 * swallowed.
 */
package cn.belbevia.Db.Utils;

import cn.belbevia.Db.Model.RongDbModel;
import cn.belbevia.Db.db.MyDbUtils;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class RongDbUtils {
    private RongDbUtils() {

    }

    public static RongDbUtils getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom. The JVM creates the instance on the first getInstance call, thread-safely and
     * without explicit locking.
     */
    private static class Holder {
        private static RongDbUtils instance = new RongDbUtils();
    }

    public List<RongDbModel> getRongDbModels() {
        DbManager db = MyDbUtils.getInstance().getManager();
        List<RongDbModel> models = new ArrayList<>();
        try {
            models = db.selector(RongDbModel.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            return models;
        }
    }

    public RongDbModel getRongDbModel(String RonguserId) {
        DbManager db = MyDbUtils.getInstance().getManager();
        // Stays null both when no row matches and when the query throws.
        RongDbModel model = null;
        try {
            model = db.selector(RongDbModel.class)
                    .where("user_rong_id", "=", RonguserId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            return model;
        }
    }

    public void saveOrUpdate(RongDbModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void saveOrUpdate(UserInfo model) {
        if (model != null) {
            RongDbModel m = new RongDbModel();
            // Only the first rule that matches applies, and replace removes every occurrence of
            // the marker. "job12" gives "12". "comjob5" gives "com5", because "job" is checked
            // first.
            if (model.getUserId().contains("job")) {
                m.setUser_id(model.getUserId().replace("job", ""));
            } else if (model.getUserId().contains("com")) {
                m.setUser_id(model.getUserId().replace("com", ""));
            } else {
                m.setUser_id(model.getUserId());
            }
            m.setUser_rong_id(model.getUserId());
            m.setUser_rong_name(model.getName());
            // The portrait uri must be non-null here, since toString is called on it directly.
            m.setUser_rong_url(model.getPortraitUri().toString());
            DbManager db = MyDbUtils.getInstance().getManager();
            try {
                RongDbModel test = db.selector(RongDbModel.class)
                        .where("user_id", "=", m.getUser_id()).findFirst();
                // Deleting the row with the same stripped id before saving keeps one row per
                // user_id. So "job12" and "com12" replace each other.
                if (test != null) {
                    db.delete(test);
                }
                // save always inserts. If it fails after the delete above, the old row is gone
                // with nothing in its place.
                db.save(m);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public void delete(RongDbModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.delete(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
