/*
 * Holds the key strings ComUserID, PosID, LogoName, ComName, PosName, degree, work years, location
 * and three tags as public static fields; they are not final, so any code can reassign them.
 */
package com.belbevia.rong;

public class PositionConstant {

	 public static String POS_COMUSERID ="ComUserID";

	 public static String POS_POSID ="PosID";

	 public static String POS_LOGO ="LogoName";

	 public static String POS_NAME ="ComName";

	 public static String POS_POSITION ="PosName";

	 public static String POS_GetReqDegree ="GetReqDegree";

	 public static String POS_GetReqWorkYear ="GetReqWorkYear";
	 
	 public static String POS_JobLocation ="JobLocation";

	 public static String POS_Tag1 ="Tag1";
	 
	 public static String POS_Tag2 ="Tag2";
	
	 public static String POS_Tag3 ="Tag3";


}
