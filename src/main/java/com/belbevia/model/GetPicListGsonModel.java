/*
 * Gson target listing pictures by Pid, ImgType, company user ID and getimgurl.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetPicListGsonModel extends BaseModel implements Serializable {
	public List<GetPicListRetrunValue> RetrunValue;
	
	public static class GetPicListRetrunValue implements Serializable {
		public String Pid;
		public String ImgType;
		public String ComUserID;
		public String getimgurl;
		/**
		 * Starts false and stays so unless the JSON or later code sets it.
		 */
		public boolean isSelect = false;
	}
}
