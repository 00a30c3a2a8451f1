/*
 * Holds a list of work entries made only of String fields, alongside the inherited Status and
 * Content.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class GetWorkListGsonModel extends BaseModel implements Serializable
{
	public List<GetWorkListValues> RetrunValue;
	public static class GetWorkListValues implements Serializable
	{
		
		/**
		 * ComNature, ComScale and Salary each have a Get-prefixed counterpart, and BeginDate and
		 * EndDate have GetBeginDateNew and GetEndDateNew.
		 */
		public String GetComNature;
		public String GetComScale;
		public String GetBeginDateNew;
		public String GetSalary;
		public String GetEndDateNew;
		public String CompanyIntro;
		public String ComScale;
		public String WorkName;
		public String EndDate;
		public String CompanyName;
		public String WorkIntro;
		public String MyUserID;
		public String ComNature;
		public String Salary;
		public String BeginDate;
		public String ID;
		public String Department;
	}
}
