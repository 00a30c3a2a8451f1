/*
 * Reads and writes belbevia_comrongid rows through the DbManager from MyDbUtils. It also merges an
 * incoming list of group ids into the row kept for a company. Each method catches DbException,
 * prints it and carries on. Callers therefore see a failure only as an empty list, a blank model
 * or a write that silently did nothing.
 */
package cn.belbevia.Db.Utils;

import cn.belbevia.Db.Model.ComRongIdDbModel;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class ComRongIdDbUtils {
    private static ComRongIdDbUtils mComRongDbUtils = null;

    /**
     * Creates the shared instance lazily. The method is synchronized, so concurrent first calls
     * produce only one instance.
     */
    public static synchronized ComRongIdDbUtils getInstance() {
        if (mComRongDbUtils == null)
            mComRongDbUtils = new ComRongIdDbUtils();
        return mComRongDbUtils;

    }

    public List<ComRongIdDbModel> getComRongIdDbModels() {
        DbManager db = MyDbUtils.getInstance().getManager();
        List<ComRongIdDbModel> commodels = new ArrayList<>();
        try {
            // If the query throws, the empty list created above is returned instead. The return
            // inside finally runs in both cases.
            commodels = db.selector(ComRongIdDbModel.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            return commodels;
        }

    }

    public ComRongIdDbModel getComRongIdModel(String ComId) {
        DbManager db = MyDbUtils.getInstance().getManager();
        ComRongIdDbModel model = new ComRongIdDbModel();
        try {
            // Returns null when no row matches, but a fresh blank model when the query throws. A
            // non-null result is therefore not proof that a row exists.
            model = db.selector(ComRongIdDbModel.class)
                    .where("com_id", "=", ComId)
                    .findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        } finally {
            return model;
        }
    }

    public void SaveOrUpdate(ComRongIdDbModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断该企业id是否已存在，如果存在则更新，不存在则增加
     *
     * @param comId
     * @param NewComrongIds
     */
    public List<String> checkAddComRongIds(String comId, List<String> NewComrongIds, String Name, String url, String discussionId) {
        ComRongIdDbModel oldcomrongids = ComRongIdDbUtils.getInstance().getComRongIdModel(comId);
        // A missing row is passed on as null. The lines below call removeAll and addAll on the
        // result, so StringToList must give a mutable list for null too.
        List<String> oldcomRongidList = StringUtils.StringToList(oldcomrongids == null ? null : oldcomrongids.getCom_rong_id());
        // This changes the caller's list in place. With stored ids a,b and new ids b,c, the
        // caller's list becomes c and the stored list becomes a,b,c.
        NewComrongIds.removeAll(oldcomRongidList);
        oldcomRongidList.addAll(NewComrongIds);
        // Reusing the loaded model keeps its id, so saveOrUpdate updates that row instead of
        // inserting another one.
        ComRongIdDbModel model = oldcomrongids == null ? new ComRongIdDbModel() : oldcomrongids;
        model.setCom_id(comId);
        model.setCom_rong_name(Name);
        model.setCom_rong_url(url);
        model.setDiscussionId(discussionId);
        model.setCom_rong_id(StringUtils.getString(StringUtils.listToString(oldcomRongidList)));
        SaveOrUpdate(model);
        // Returns only the ids that were new, as the same list object the caller passed in.
        return NewComrongIds;
    }

    public void delete(ComRongIdDbModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.delete(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
