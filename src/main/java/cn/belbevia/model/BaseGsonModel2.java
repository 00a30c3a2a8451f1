/*
 * BaseModel2 plus a data string. RetrunValue takes data's value at construction, which is null.
 */
package cn.belbevia.model;

import java.io.Serializable;

public class BaseGsonModel2 extends BaseModel2 implements Serializable
{
	public String data;

	public String RetrunValue = data;

}
