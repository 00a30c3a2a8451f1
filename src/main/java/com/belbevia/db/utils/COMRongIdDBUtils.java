/*
 * Keeps, per company id, one xUtils table row holding a delimited list of Rong ids along with a
 * name, url and discussion id, reached through a lazily created shared instance. Every read and
 * write takes the DbManager from MyDbUtils, and each DbException is printed and swallowed, so
 * callers get the default value instead of an error. checkAddComRongIds reads the stored row,
 * merges an incoming id list into it and writes the row back.
 */
package com.belbevia.db.utils;

import cn.belbevia.Db.Model.ComRongIdDbModel;
import cn.belbevia.Db.db.MyDbUtils;
import cn.belbevia.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

public class COMRongIdDBUtils 
{
	
	  private static COMRongIdDBUtils mComRongDbUtils = null; 
	    
	    /**
	     * Creation is synchronized, so concurrent first calls still get the same instance.
	     */
	    public static synchronized COMRongIdDBUtils getInstance() 
	    { 
	        if( mComRongDbUtils == null) 
	        { 
	        	mComRongDbUtils = new COMRongIdDBUtils(); 
	        } 
	        return mComRongDbUtils; 
	    } 
	 public List<ComRongIdDbModel> getComRongIdDbModels()
	 {
		 DbManager db = MyDbUtils.getInstance().getManager();
	        List<ComRongIdDbModel> commodels = new ArrayList<ComRongIdDbModel>();
	        try {
	            // On a DbException the empty list created above is returned.
	            commodels = db.selector(ComRongIdDbModel.class)
	                    .findAll();
	        } catch (DbException e) {
	            e.printStackTrace();
	        }
	        return commodels;
	 }
	 public ComRongIdDbModel getComRongIdModel(String ComId)
	 {
		 DbManager db = MyDbUtils.getInstance().getManager();
		 ComRongIdDbModel model = new ComRongIdDbModel();
			try {
				// findFirst gives the first row whose com_id equals ComId; on a DbException the
				// blank model created above is returned instead.
				model = db.selector(ComRongIdDbModel.class)
						.where("com_id","=", ComId)
						.findFirst();
			} catch (DbException e) {
				e.printStackTrace();
			}
			return model;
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
	     * 检测未被删除的融云ID，如果检测到了则不加入新的列表中
	     * @param comId
	     * @param NewComrongIds
	     */
	public List<String> checkAddComRongIds(String comId , List<String >NewComrongIds,String Name, String url, String discussionId)
	{
		ComRongIdDbModel oldcomrongids = getInstance().getComRongIdModel(comId);
		List<String > oldcomRongidList = StringUtils.StringToList(oldcomrongids.getCom_rong_id());
		// Strips every id already stored from NewComrongIds so it keeps only the new ones. For
		// example, stored a,b and incoming b,c leave c to return and store a,b,c.
		NewComrongIds.removeAll(oldcomRongidList);
		oldcomRongidList.addAll(NewComrongIds);
		ComRongIdDbModel model = new ComRongIdDbModel();
		model.setCom_id(comId);
		model.setCom_rong_name(Name);
		model.setCom_rong_url(url);
		model.setDiscussionId(discussionId);
		model.setCom_rong_id(StringUtils.getString(StringUtils.listToString(oldcomRongidList)));
		 SaveOrUpdate(model);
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
