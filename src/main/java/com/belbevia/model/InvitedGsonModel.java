/*
 * Gson target for one object holding invite content, address, link man and phone, plus an
 * invitePosList of positions that each carry their own contact.
 */
package com.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class InvitedGsonModel extends BaseModel implements Serializable{

	public RetrunValues RetrunValue;
	

	public static class RetrunValues {
		public List<invitePosLists> invitePosList;
		public String InviteContent;
		public String InviteAddress;
		public String LinkMan;
		public String LinkPhone;
		
		public static class invitePosLists {
			public String PosID;
			public String PosName;
			public String PosLinkMan;
			public String PosLinkPhone;
		}
	}
}
