/*
 * Holds a list of training entries made only of String fields, with no flags. Dates appear both as
 * BeginDate/EndDate and as GetBeginDateNew/GetEndDateNew.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetTrainListGsonModel extends BaseModel implements Serializable
{
	public List<GetTrainListValues> RetrunValue;

	public static class GetTrainListValues implements Serializable
	{
		public String Organization;
		public String TrainIntro;
		public String BeginDate;
		public String EndDate;
		public String GetBeginDateNew;
		public String GetEndDateNew;
		public String Course;
		public String MyUserID;
		public String ID;
	}
}
