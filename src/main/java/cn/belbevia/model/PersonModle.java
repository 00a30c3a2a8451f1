/*
 * Wraps a single name string inside a nested holder under RetrunValue.
 */
package cn.belbevia.model;

public class PersonModle extends  BaseModel {
	public static class  personModle{

		public String MyName;

	}
	public personModle RetrunValue;
}
