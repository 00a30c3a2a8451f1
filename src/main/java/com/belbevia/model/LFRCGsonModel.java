/*
 * Gson target listing person summaries with photo, name, sex, work years, degree and user ID, plus
 * LookPosName, WorkName and LookDate.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class LFRCGsonModel extends BaseModel implements Serializable{
	public List<LFRCRetrunValues> RetrunValue;
	
	public static class LFRCRetrunValues {
		public String Photo;
		public String MyName;
		public String Sex;
		public String WorkYears;
		public String Degree;
		public String MyUserId;
		public String LookPosName;
		public String WorkName;
		public String LookDate;
	}
}
