/*
 * Holds a list of album entries, each with ImageUrl and Aid strings, besides the inherited Status
 * and Content.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

public class AlbumGsonModel extends BaseModel implements Serializable
{
	public List<AlbumValues> RetrunValue;
	
	public static class AlbumValues implements Serializable{
		public String ImageUrl;
		public String Aid;
	}
	
}
