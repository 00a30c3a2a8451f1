/*
 * Holds one RetrunValues object of plain strings: AnonyPhotoName plus id, name, nickname, type and
 * GetTypeName.
 */
package cn.belbevia.model;

public class AnonyNameGsonModel extends BaseModel
{
	public RetrunValues RetrunValue;

	public static class RetrunValues
	{
		public String AnonyPhotoName;
		
		public String id;
		public String name;
		public String nickname;
		public String type;
		public String GetTypeName;
	}
}
