/*
 * Standalone holder of photo, name and userid, with no Status or Content.
 */
package com.belbevia.model;

public class RongExtraGsonModel {
	public String photo;
	public String name;
	public String userid;
}
