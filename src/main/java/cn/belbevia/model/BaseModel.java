/*
 * Common base that gives an int Status and a String Content to the many models that extend it.
 */
package cn.belbevia.model;

import java.io.Serializable;

public class BaseModel implements Serializable
{
	public int Status;

	public String Content;
}
