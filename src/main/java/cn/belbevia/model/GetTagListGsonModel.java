/*
 * Holds a list of tags, each with TagId and TagName strings plus an isSelect flag that starts
 * false.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetTagListGsonModel extends BaseModel implements Serializable
{
	//{"TagId":"118","TagName":"java"}
	
	public List<GetTagListValues> RetrunValue;

	public static class GetTagListValues implements Serializable
	{
		public String TagId;
		public String TagName;
		public boolean isSelect = false;
	}
}
