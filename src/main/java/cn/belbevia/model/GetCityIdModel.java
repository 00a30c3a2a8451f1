/*
 * Holds a list of cities. Each has CityName, InitialName, CityId, SInitialName and EName strings,
 * plus a Provice object with its own id and name.
 */
package cn.belbevia.model;

import java.util.List;

public class GetCityIdModel extends BaseModel
{	
	public List<RetrunValues> RetrunValue;
	
	
	public static class RetrunValues
	{
		public String CityName;
		
		public String InitialName;
		
		public String CityId;
		
		public String SInitialName;
		
		public String EName;
		
		public ProviceRetrunValues Provice;
	
		public static class ProviceRetrunValues
		{
			public String ProviceId;	
			public String ProviceName;
		}
		
	}
}
