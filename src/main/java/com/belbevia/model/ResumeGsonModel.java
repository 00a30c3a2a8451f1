/*
 * Gson target listing resume records that share basic person fields and carry groups of Apply,
 * Down, Favor and Invite fields, each with a position or time and an elapsed time.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class ResumeGsonModel extends BaseModel implements Serializable{
	public List<ResumeRetrunValue> RetrunValue;
	
	public static class ResumeRetrunValue implements Serializable{
		public String RecordId;
		public String ResumeId;
		public String Photo;
		public String MyName;
		public String Sex;
		public String Age;
		public String WorkYear;
		public String DegreeName;
		public String HopeJobCity;
		public String ApplyPosId;
		public String ApplyPosName;
		public String ApplyTime;
		public String ApplyState;
		public String DownDate;
		/**
		 * ElapsedTime fields arrive from the response as strings; nothing here derives them from
		 * the dates.
		 */
		public String DownElapsedTime;
		public String FavorPosName;
		public String FavorDate;
		public String FavorElapsedTime;
		public String InvitePosId;
		public String InvitePosName;
		public String InviteTime;
		public String InviteElapsedTime;
		public boolean IsOnlineApp;//是否在线简历
	}
}
