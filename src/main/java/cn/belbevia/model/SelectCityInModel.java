/*
 * Holds a city list in which each entry adds a selection flag that is false for every new entry.
 */
package cn.belbevia.model;

import java.util.List;

//选择市区
public class SelectCityInModel extends BaseModel {

	public static class SelectCityRetrunValues {
		public String CityId;// CityId
		public String CityName;// CityName

		public boolean isSelect = false;// 当前城市是否被选中

	}

	public List<SelectCityRetrunValues> RetrunValue;
}
