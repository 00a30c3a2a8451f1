/*
 * Gson target for one company summary: flag, logo, name, user ID, MaxPos and MaxResume, contact
 * strings, userEndTime and customer service fields, all strings.
 */
package com.belbevia.model;

import java.io.Serializable;

public class LeftComInfoGsonModel extends BaseModel implements Serializable{
	public LeftComInfoRetrunValue RetrunValue;
	
	public static class LeftComInfoRetrunValue implements Serializable {
		public String ComFlag;
		public String LogoName;
		public String ComName;
		public String ComUserID;
		public String MaxPos;
		public String MaxResume;
		public String SkillQQ;
		public String LitPhone;
		public String userEndTime;
		public String CusServer;
		public String CusServerPhone;
	}
}
