/*
 * Keeps the signed-in user's profile in step across the in-memory UserDbModel held by the
 * WholeObject singleton, the local database behind UserDbUtils, and the RongIM chat session.
 * LoginAfter turns a login response into a UserDbModel, installs it in memory, saves it, asks for
 * a Rong cloud token and can restart the app at MainActivity. UnLogin undoes those steps in
 * reverse. The upData* methods edit the current in-memory model, save it with saveOrUpdate and
 * then call updateUserModel. reLogin replays the account and password stored in the "userAccount"
 * preferences file against PersonHandler, and a successful reply goes back through LoginAfter.
 */
package cn.belbevia.utils;

import android.app.Activity;
import android.content.Intent;

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.Utils.UserDbUtils;
import cn.belbevia.activity.LoginAndRegisterActivity;
import cn.belbevia.activity.MainActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.LoginGsonModel;
import cn.belbevia.model.MyCenterGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.model.RongCloudGsonModel;
import cn.belbevia.rong.RongIMUtils;

import com.belbevia.activity.CMainActivity;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;

public class MyUserUtils {
	public static String TAG=MyUserUtils.class.getSimpleName();
	
	/**
	 * Copies every field of RetrunValue onto a fresh model and marks it logged in with 1, so
	 * myModel.RetrunValue must be non-null. The model is put in WholeObject before it is saved or
	 * the Rong token is requested, so later steps find a current user.
	 */
	public  static void LoginAfter(Activity context,LoginGsonModel myModel,boolean isGoHome)
	{
		UserDbModel model=new UserDbModel();
	    model.setUser_account(myModel.RetrunValue.account);
		model.setUser_id(myModel.RetrunValue.myUserId);
		model.setUser_imurl(myModel.RetrunValue.photo);
		model.setUser_isLogined(1);
		model.setUser_name(myModel.RetrunValue.myName);
		model.setUser_rong_id(myModel.RetrunValue.rong_id);
		model.setUser_token(myModel.RetrunValue.token);
		model.setUser_LoginMd5(myModel.RetrunValue.LoginMd5);
		
		model.setUser_ComName(myModel.RetrunValue.ComName);
		model.setUser_LatelyWork(myModel.RetrunValue.LatelyWork);
		
		model.setUser_AnonymousId(myModel.RetrunValue.AnonymousId);
		model.setUser_AnonyPhoto(myModel.RetrunValue.AnonyPhoto);
		model.setUser_AnonymousName(myModel.RetrunValue.AnonymousName);
		model.setUser_AnonyCName(myModel.RetrunValue.AnonyCName);
		
		
		WholeObject.getInstance().setUserModel(model);
		//1保存到数据库
		UserDbUtils.getInstance().saveOrUpdate(model);
		// The token request comes after the model is stored in memory and in the database.
		RongIMUtils.getInstance().GetRongCloudToken(context,null,null,false);
		if(isGoHome)
		{
			//跳到主页
			goHome(context);
		}
	}
	
	public static void goHome(Activity context)
	{
		Intent intent=new Intent(context,MainActivity.class);
		// NEW_TASK together with CLEAR_TASK wipes the whole current task, so MainActivity becomes
		// its root and Back cannot return to earlier screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * 注销登录
	 */
	public static void UnLogin(Activity context)
	{
		// The current model is read before it is set to null, because the database delete needs
		// that same object.
		UserDbModel model=WholeObject.getInstance().getUserModel();
		//1删除数据库
		 UserDbUtils.getInstance().delectDb(model);
		//2改成未登录状态
		 WholeObject.getInstance().setUserModel(null);
		 //3注销融云登录状态
		 RongIM.getInstance().logout();
		//4跳到首页
		Intent intent=new Intent(context,MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		context.startActivity(intent);
	}

	/**
	 * Branches on the user model reported by the MyUserUtils in com.belbevia.utils, not on this
	 * class's WholeObject state. With no model the app restarts at CMainActivity and this activity
	 * finishes. Otherwise Rong is logged out and that class's reLogin runs.
	 */
	public static void exit(final Activity context) {
		
		if(com.belbevia.utils.MyUserUtils.getInstance().getUserModel()==null)
		{
			Intent intent=new Intent(context,CMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(intent);
			context.finish();
		}else
		{
			if (RongIM.getInstance() != null) {
		            RongIM.getInstance().logout();
		        }
			com.belbevia.utils.MyUserUtils.getInstance().reLogin(context);
		}
	}

	public static void reLogin(final Activity context) {
		
		// Account and password both come from the "userAccount" file, and each is "" if nothing
		// was saved, so the request still goes out with empty values.
		final String account=SharedPreferencesUtil.getAccount(context,"userAccount");
		final String pwd=SharedPreferencesUtil.getPwd(context,"userAccount");
		RequestParams params=xUtils.getParams(URLUtils.PersonHandler);
		params.addBodyParameter("action", "login");
		params.addBodyParameter("userName",account);
		params.addBodyParameter("pwd",pwd);
		xUtils.doPost(context, params, "加载中...", null, true, false,LoginGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				// A BaseGsonModel reply only toasts its Content text. A LoginGsonModel reply with
				// Status 0 counts as success: the credentials are saved again, the stored account
				// overrides the one in the reply, and LoginAfter jumps home. Any other status does
				// nothing.
				if(obj!=null)
		        	{
		        		if(obj instanceof BaseGsonModel)
		        		{
		        			BaseGsonModel myModel=(BaseGsonModel)obj;
		        			UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
		        		}else if(obj instanceof LoginGsonModel)
		        		{
		        			LoginGsonModel myModel=(LoginGsonModel)obj;
		        			 if(myModel.Status==0)
		        			 {
		        				 SharedPreferencesUtil.saveAccount(context, account, pwd, "userAccount");
		        				 myModel.RetrunValue.account=account;
		        				 MyUserUtils.LoginAfter(context, myModel,true);
		        			 }
		        		}
		        	
		        	}
				
			}
			@Override
			public void onError() {
				// A failed request sends the user to LoginAndRegisterActivity.
				System.out.println("----请求失败--");
				IntentUtils.Go(context, LoginAndRegisterActivity.class);
			}
		});
	}

	/**
	 * Requires a model already in WholeObject. Only the Rong id and token change before the save.
	 */
	public static void upDataUserRong(RongCloudGsonModel myModel) {
		UserDbModel model=WholeObject.getInstance().getUserModel();
		model.setUser_rong_id(myModel.RetrunValue.userId);
		model.setUser_token(myModel.RetrunValue.token);
		upDataUserDb(model);
	}

	/**
	 * Saves first and only then calls updateUserModel, the same order every upData* method here
	 * uses.
	 */
	public static void upDataUserDb(UserDbModel model) {
		UserDbUtils.getInstance().saveOrUpdate(model);
		WholeObject.getInstance().updateUserModel();
	}

	public static void upDataUserUrl(String Url) {
		UserDbModel model=WholeObject.getInstance().getUserModel();
		model.setUser_imurl(Url);
		UserDbUtils.getInstance().saveOrUpdate(model);
		WholeObject.getInstance().updateUserModel();
	}
	public static void upDataUserAcount(String user_account) {
		UserDbModel model=WholeObject.getInstance().getUserModel();
		model.setUser_account(user_account);
		UserDbUtils.getInstance().saveOrUpdate(model);
		WholeObject.getInstance().updateUserModel();
	}
	public static void upDataUserName(String name) {
		UserDbModel model=WholeObject.getInstance().getUserModel();
		model.setUser_name(name);
		UserDbUtils.getInstance().saveOrUpdate(model);
		WholeObject.getInstance().updateUserModel();
	}

	public static void upDataUserData(MyCenterGsonModel model) {
		// Does nothing when the response, its RetrunValue, or the current user is null. Each field
		// passes through StringUtils.getString before it is stored.
		if(model!=null&&model.RetrunValue!=null)
		{
			if(WholeObject.getInstance().getUserModel()!=null)
			{
				WholeObject.getInstance().getUserModel().setUser_name(StringUtils.getString(model.RetrunValue.MyName));
				WholeObject.getInstance().getUserModel().setUser_imurl(StringUtils.getString(model.RetrunValue.PhotoName));
				WholeObject.getInstance().getUserModel().setUser_update(StringUtils.getString(model.RetrunValue.UpdateDate));
				WholeObject.getInstance().getUserModel().setUser_userflag(StringUtils.getString(model.RetrunValue.UserFlag));
				WholeObject.getInstance().getUserModel().setUser_writeflag(StringUtils.getString(model.RetrunValue.WriteFlag));
			
				UserDbUtils.getInstance().saveOrUpdate(WholeObject.getInstance().getUserModel());
				WholeObject.getInstance().updateUserModel();
			}
		}
		
	}
	public static void upDataUserComData(ResumeGsonModel model) {
		// Only the first WorkList entry, at index 0, supplies the company and job name. A null or
		// empty list leaves the model untouched.
		if(model!=null&&model.RetrunValue!=null&&model.RetrunValue.WorkList!=null&&!model.RetrunValue.WorkList.isEmpty())
		{
			if(WholeObject.getInstance().getUserModel()!=null)
			{
				WholeObject.getInstance().getUserModel().setUser_ComName(StringUtils.getString(model.RetrunValue.WorkList.get(0).CompanyName));
				WholeObject.getInstance().getUserModel().setUser_LatelyWork(StringUtils.getString(model.RetrunValue.WorkList.get(0).WorkName));
			
				UserDbUtils.getInstance().saveOrUpdate(WholeObject.getInstance().getUserModel());
				WholeObject.getInstance().updateUserModel();
			}
		}
		
	}
	/**
	 * 更新匿名面试相关数据
	 */
	public static void upDataUserAnony(String id,String name,String nickname,String AnonyPhotoName)
	{
		
			// Unlike the two methods above, this one has no null check, so a current user model
			// must exist when it is called.
			WholeObject.getInstance().getUserModel().setUser_AnonymousId(id);
			WholeObject.getInstance().getUserModel().setUser_AnonymousName(name);
			WholeObject.getInstance().getUserModel().setUser_AnonyCName(nickname);
			WholeObject.getInstance().getUserModel().setUser_AnonyPhoto(AnonyPhotoName);
			UserDbUtils.getInstance().saveOrUpdate(WholeObject.getInstance().getUserModel());
			WholeObject.getInstance().updateUserModel();
		
	}

}
