/*
 * Gson target listing records that pair one user's ID, name and photo with an OnMy user's ID, name
 * and photo, plus company, job function, IsType and update date.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GuanLianGsonModel extends BaseModel implements Serializable{
	public List<GuanLianRetrunValue> RetrunValue;
	
	public static class GuanLianRetrunValue implements Serializable {
		public String MyUserID;
		public String MyName;
		public String MyPhoto;
		public String CompanyName;
		public String JobFunctionSmallName;
		public String IsType;
		public String UpdateDate;
		public String OnMyUserID;
		public String OnMyName;
		public String OnMyPhoto;
	}
}
