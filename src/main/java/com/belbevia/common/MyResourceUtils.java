/*
 * Keeps the path of the system-notice icon and records it as the company system-message contact.
 * init must run first, because it stores the context that the path getter and setter use to reach
 * ACache. On a background thread it then copies the drawable to a file, caches that path, and
 * saves or updates a ComRongDBModel row with user id "com" and Rong id "comchatnotice".
 */
package com.belbevia.common;

import android.content.Context;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ACache;
import cn.belbevia.utils.LocationResUtils;

import com.belbevia.db.model.ComRongDBModel;
import com.belbevia.db.utils.ComRongDbUtils;
import com.belbevia.utils.ThreadUtils;

/**
 * 此类持久化储存系统消息资源
 */
public class MyResourceUtils {


    private static MyResourceUtils mInstance = null;
    private Context context;

    public static synchronized MyResourceUtils getInstance() {
        if (mInstance == null) {
            mInstance = new MyResourceUtils();
        }
        return mInstance;
    }

    public void init(final Context context) {
        this.context=context;
        ThreadUtils.getInstance().getExecutorService().submit(new Runnable() {//获取系统消息路径：
            @Override
            public void run() {//储存系统消息:
                setSysNotPath(LocationResUtils.getPathDrawableToFile(context,R.drawable.ic_sysmsgnotice,"ic_sysmsgnotice.png"));
                ComRongDBModel rongDbModel=new ComRongDBModel();
                rongDbModel.setUser_id("com");  //企业标识
                //路径
                rongDbModel.setUser_rong_url(getSysNotPath());
                //name
                rongDbModel.setUser_rong_name("示例助手");   //企业系统消息名称
                rongDbModel.setUser_rong_id("comchatnotice"); //企业系统消息RongID
                //保存系统消息对应的融云信息
                ComRongDbUtils.getInstance().saveOrUpdate(rongDbModel);
            }
        });
    }

    /**
     * 获取系统消息的路径
     */
    private String SysNotPath;
    public String getSysNotPath() {
        // The cache is read only while the field is null; if the cache has no entry the field
        // stays null, so the next call reads it again.
        if (SysNotPath == null) {
            return SysNotPath = ACache.getInstance(context).getAsString("MyLocationRe_SysNotPath");
        }else{
            return SysNotPath;
        }
    }
    public void setSysNotPath(String sysNotPath) {
        SysNotPath = sysNotPath;
        ACache.getInstance(context).put("MyLocationRe_SysNotPath",SysNotPath);
    }

}
