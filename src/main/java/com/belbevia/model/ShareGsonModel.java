/*
 * Holds share content; the constructor takes five values and fixes site and siteUrl to constant
 * strings.
 */
package com.belbevia.model;

public class ShareGsonModel {
	public String title;
	public String titleUrl;
	public String text;
	public String imageUrl;
	public String url;
	public String site;
	public String siteUrl;

	public ShareGsonModel(String title, String titleUrl, String text, String imageUrl, String url) {
		this.title = title;
		this.titleUrl = titleUrl;
		this.text = text;
		this.imageUrl = imageUrl;
		this.url = url;
		// Every instance built through this constructor gets the same site name and link.
		this.site = "Example Jobs";
		this.siteUrl = "www.jobsite.example";
	}
}
