/*
 * Plain holder, not a response model, that starts with an empty mutable list of contacts, each
 * with name, number, ID and ContactsPhonto.
 */
package com.belbevia.model;

import java.util.ArrayList;

public class PhoneContactsModel {
	public ArrayList<PhoneContactsLists> list = new ArrayList<PhoneContactsLists>();

	public static class PhoneContactsLists {
		public String ContactsName;
		public String ContactsNumber;
		public String ContactsId;
		public String ContactsPhonto;
	}
}
