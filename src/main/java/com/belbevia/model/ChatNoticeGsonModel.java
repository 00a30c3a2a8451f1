/*
 * Gson target whose RetrunValue is a list of notice records, each tying a company user ID to a
 * person's ID, name, photo and work details.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class ChatNoticeGsonModel extends BaseModel implements Serializable{
	public List<ChatRetrunValue> RetrunValue;
	
	public static class ChatRetrunValue implements Serializable {
		public String ID;
		/**
		 * The only numeric field; an absent key leaves it 0.
		 */
		public int Flag;
		public String OperationID;
		public String GetFlag;
		public String GetAddTime;
		public String ComUserID;
		public String MyUserID;
		public String PhotoName;
		public String MyName;
		public String PosName;
		public String LatelyWork;
		public String WorkYearName;
	}
}
