/*
 * Holds one detailed profile in RetrunValue, with the inherited Status and Content. The profile is
 * mostly String fields, several of them paired with a Get-prefixed String, such as Sex and GetSex
 * or Birthday and GetBirthday. ExData nests lists of education and work entries. Every level
 * implements Serializable, so a whole profile can be passed where Serializable is required.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class ContactsDetailGsonModel extends BaseModel implements Serializable
{
	public RetrunValues RetrunValue;
	
	
	public static class RetrunValues implements Serializable
	{
		/**
		 * JobHopFlag, LoginFlag, WorkYearID, xPoint, yPoint and IsCert are ints and read 0 when
		 * unset; the rest are Strings or objects that stay null.
		 */
		public int JobHopFlag;
		public String ComPhotoName;
		public int LoginFlag;
		public String AnonymousId;
		public String PosNum;
		public String PositionExample;
		public String GetSalary;
		public String SalaryID;
		public String Email;
		public String GoddessFlag;
		public String InvitationContent;
		public String ComName;
		public String ServiceName;
		public String LatelyWork;
		public String Birthday;
		public String DynCount;
		public String CommFriendsCount;
		public String MobilePhone;
		public String GetCurrentState;
		public String FullKeyWord;
		public String EffectNum;
		public String PhotoName;
		public String MyName;
		public String TagNames;
		public String Majors_Big;
		public String Majors_Small;
		public String IsContact;
		public String Location_C;
		public String ComUserID;
		public String AnonyName;
		public String GetWorkYear;
		public int WorkYearID;
		public String GetMajorsSmall;
		public String Home_C;
		public String DegreeID;
		public String GetUpdateDate;
		public String GetDegree;
		public String MyUserID;
		public String CertImages;
		public String CurrentState;
		public String Location_P;
		public String Type;
		public String GetCertImage;
		public String Home_P;
		public String CertFrom;
		public String GetBirthday;
		
		
		public String GetSex;
		public String GetIsCert;
		public String UpdateDate;
		public String GetMaJorsBig;
		public String Sex;
		public String Getlocation_P;
		public String GetPhotoName;
		public int xPoint;
		public int yPoint;
		public String GetHome_P;
		public String GetHome_C;
		public String MobilePhoneMsg;
		public String CertType;
		public String UserNumber;
		
		public String SourceID;
		
		public int IsCert;
		
		/**
		 * Null unless filled, and both lists inside it may also be null, so check each level
		 * before iterating.
		 */
		public ExDatas ExData;
		
		public String Address;
		
		public String DefPhoto;
		
		public String DoFlag;
		
		public String GetHideMobilePhone;
		
		public String Getlocation_C;
		
		public String IsFriends;
		
		public static class ExDatas implements Serializable
		{
			 public List<MyEducationLists>  MyEducationList;
			 public List<MyWorkLists>  MyWorkList;

			 /**
			  * Education entries carry DegreeID together with GetDegree, both Strings.
			  */
			 public static class MyEducationLists implements  Serializable
			 {	 
					public String School;
					public String Speciality;
					public String BeginDate;
					public String EndDate;
					public String DegreeID;
					public String GetDegree;
					public String MyUserID;
					public String ID;
			 }
			 
			 
			 /**
			  * Work entries have no degree fields; both kinds share MyUserID and ID.
			  */
			 public static class MyWorkLists implements  Serializable
			 {
					public String CompanyName;	
					public String WorkName;
					public String BeginDate;
					public String EndDate;
					public String WorkIntro;
					public String MyUserID;
					public String ID;
			 }
			 
		}
	}
}
