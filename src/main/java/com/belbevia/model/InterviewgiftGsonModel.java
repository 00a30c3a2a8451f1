/*
 * Gson target listing records that combine a person's ID, name, photo and sex with a position,
 * apply, do and interview times, DoFlag, IsEntry and RedMoney.
 */
package com.belbevia.model;

import java.util.List;

public class InterviewgiftGsonModel extends BaseModel {

	public List<RetrunValues> RetrunValue;
	
	public static class RetrunValues {
		/**
		 * All fields are strings, so times and amounts arrive unparsed.
		 */
		public String ApplyTime;
		public String DoFlag;
		public String DoTime;
		public String GetDoFlagStr;
		public String ID;
		public String InterviewTime;
		public String IsEntry;
		public String MyName;
		public String MyUserID;
		public String PhotoName;
		public String PosID;
		public String PosName;
		public String RedMoney;
		public String Sex;
		public String SexStr;
	}
}
