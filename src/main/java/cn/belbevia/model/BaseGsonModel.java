/*
 * BaseModel whose RetrunValue is a single String instead of a structured object.
 */
package cn.belbevia.model;

import java.io.Serializable;

public class BaseGsonModel extends BaseModel implements Serializable
{
	public String RetrunValue;

}
