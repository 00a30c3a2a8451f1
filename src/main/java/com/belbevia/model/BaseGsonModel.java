/*
 * Adds one string RetrunValue payload to the inherited Status and Content fields.
 */
package com.belbevia.model;

import java.io.Serializable;

public class BaseGsonModel extends BaseModel implements Serializable{
	public String RetrunValue;
}
