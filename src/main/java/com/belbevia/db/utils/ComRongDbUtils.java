/*
 * Caches Rong user profiles in an xUtils table, keyed by Rong id, through a lazily created shared
 * instance. Every method takes the DbManager from MyDbUtils and prints and swallows any
 * DbException. The UserInfo overload derives a plain user id from the Rong id and replaces any row
 * that has that id with a fresh one.
 */
package com.belbevia.db.utils;

import com.belbevia.db.database.MyDbUtils;
import com.belbevia.db.model.ComRongDBModel;

import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.ex.DbException;

/**
 * 公共用途 融云cachedb
 * 
 *
 */
public class ComRongDbUtils {
	private static ComRongDbUtils mInstance = null;

	public static synchronized ComRongDbUtils getInstance() {
		if (mInstance == null) {
			mInstance = new ComRongDbUtils();
		}
		return mInstance;
	}
	public List<ComRongDBModel> getRongDbModels()
	{
		DbManager db = MyDbUtils.getInstance().getManager();
		List<ComRongDBModel> uDBModelList = new ArrayList<ComRongDBModel>();
		try {
			uDBModelList = db.selector(ComRongDBModel.class)
			                  .findAll();
		} catch (DbException e) {
			e.printStackTrace();
		}
		return uDBModelList;

	}
    public ComRongDBModel getRongDbModel(String RonguserId) 
    {
    	DbManager db = MyDbUtils.getInstance().getManager();
    	ComRongDBModel model = new ComRongDBModel();
		try {
			// Matches on user_rong_id; on a DbException the blank model created above is returned.
			model = db.selector(ComRongDBModel.class)
					.where("user_rong_id", "=", RonguserId)
					.findFirst();
		} catch (DbException e) {
			e.printStackTrace();
		}
        return model;
    }
    public void saveOrUpdate(ComRongDBModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.saveOrUpdate(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

public void saveOrUpdate(UserInfo model)
{
	ComRongDBModel m = new ComRongDBModel();
	// The plain id drops every occurrence of the marker, so com42 and job42 both become 42. com is
	// checked first, so an id containing both markers loses only com.
	if(model.getUserId().contains("com"))
	{
		m.setUser_id(model.getUserId().replace("com", ""));
	}
	else if(model.getUserId().contains("job"))
	{
		m.setUser_id(model.getUserId().replace("job", ""));
	}
	else 
	{
		m.setUser_id(model.getUserId());
	}
	m.setUser_rong_id(model.getUserId());
	m.setUser_rong_name(model.getName());
	m.setUser_rong_url(model.getPortraitUri().toString());
	  DbManager db = MyDbUtils.getInstance().getManager();
      try {
     	 // Deletes any row with the same plain user id and then saves a new one rather than
     	 // updating it, so this path leaves the new row in place of the old.
     	 ComRongDBModel test = db.selector(ComRongDBModel.class)
     		        		.where("user_id","=",m.getUser_id())
     		        		.findFirst();
              if(test!=null)
              	 {
              	   db.delete(test);
              	 }
              db.save(m);
     	
      } catch (DbException e) {
          e.printStackTrace();
      } 
}
    public void delete(ComRongDBModel model) {
        DbManager db = MyDbUtils.getInstance().getManager();
        try {
            db.delete(model);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
    

    
  
}
