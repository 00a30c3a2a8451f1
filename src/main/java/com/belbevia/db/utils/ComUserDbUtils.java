/*
 * Stores signed-in user records in an xUtils table through a lazily created shared instance, and
 * prints and swallows any DbException. The logged-in user is the first row flagged com_isLogined =
 * 1, and getLastUser builds on getAllUser to pick the row at the end of its list. select and
 * delectDB both remove rows by user_id: select removes the first match, while delectDB scans all
 * rows and deletes each match by its id.
 */
package com.belbevia.db.utils;

import cn.belbevia.utils.ListUtils;

import com.belbevia.db.database.MyDbUtils;
import com.belbevia.db.model.ComUserDBModel;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 用户用的 user cachedb
 * 
 */
public class ComUserDbUtils 
{
	private static ComUserDbUtils mInstance = null;

	public static synchronized ComUserDbUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ComUserDbUtils();
		}
		return mInstance;
	}
    /**
     * 获取当前已登录的用户
     * 
     */
    public ComUserDBModel initUserDbModel() 
    {
    	DbManager db = MyDbUtils.getInstance().getManager();
    	// Stays null when no row is flagged or the query fails.
    	ComUserDBModel model = null;
		try {
			model = db.selector(ComUserDBModel.class)
					                .where("com_isLogined","=",1)
					                .findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
        return model;
    }
    public void saveOrUpdate(ComUserDBModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public List<ComUserDBModel> getAllUser()
    {
    	DbManager db = MyDbUtils.getInstance().getManager();
    	// Stays null when the query fails.
    	List<ComUserDBModel> models = null;
    	try {
			models = db.selector(ComUserDBModel.class).findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
    	return models;
    }
    public ComUserDBModel getLastUser()
    {
    	List<ComUserDBModel> models = getAllUser();
    	// Returns null when ListUtils.isNull flags the list, else the last row in findAll order.
    	return ListUtils.isNull(models)?null:models.get(models.size()-1);
    }
    public void delete(ComUserDBModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.delete(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void select(ComUserDBModel model)
    {
    	 DbManager db = MyDbUtils.getInstance().getManager();
        try {
       	 // Removes the first stored row whose user_id equals the model's, and returns nothing.
       	 ComUserDBModel test = db.selector(ComUserDBModel.class)
       		        		.where("user_id","=",model.getUser_id())
       		        		.findFirst();
                if(test!=null)
                	 {
                	   db.delete(test);
                	 }
       	
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    public void delectDB(ComUserDBModel model)
    {
    	   DbManager db = MyDbUtils.getInstance().getManager();
    	try {
	            List<ComUserDBModel> listuser =  db.findAll(ComUserDBModel.class);
	            // Checks every stored row, printing each one, and deletes by primary id each row
	            // whose user_id equals the model's.
	            for(ComUserDBModel user :listuser)
	            {
	            	System.out.println("企业查询数据库的用户列表--》"+user);

	            	if(user.getUser_id().equals(model.getUser_id()))
	            	{
	            		db.deleteById(ComUserDBModel.class, user.getId());
	            	}
	            }
		} catch (DbException e) 
		{
			e.printStackTrace();
		}
    }

}
