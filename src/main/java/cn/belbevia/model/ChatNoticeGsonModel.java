/*
 * Holds a list of notice records, each a flat set of fields with no nested objects.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class ChatNoticeGsonModel extends BaseModel implements Serializable
{
	public List<ChatNoticeRetrunValues> RetrunValue;

	public static class ChatNoticeRetrunValues implements Serializable
	{
		public String comMs;
		public String AddTime;
		/**
		 * This entry's own Content is separate from the inherited Content of the outer model.
		 */
		public String Content;
		public String PosName;
		public String MyUserID;
		public String ComName;
		/**
		 * RecordTypeID and Flag are ints; all other fields are Strings.
		 */
		public int RecordTypeID;
		public String GetFlagName;
		public int Flag;
		public String Furl;
		public String ComUserID;
		public String GetAddTime;
		public String FName;
		public String FDynID;
		public String Fid;
		public String LogoName;
	}
}
