/*
 * Holds a list of education entries of String fields, each with an isSelect flag that starts
 * false. Dates appear twice, as BeginDate/EndDate and as GetBeginDateNew/GetEndDateNew.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetEduGsonModel extends BaseModel implements Serializable
{
	public List<GetEduListValues> RetrunValue;

	public static class GetEduListValues implements Serializable
	{
		public String School;
		public String Speciality;
		public String BeginDate;
		public String EndDate;
		public String DegreeID;
		public String MyUserID;
		public String ID;
		public String GetBeginDateNew;
		public String GetEndDateNew;
		public String GetDegree;
		public boolean isSelect = false;
	}
}
