/*
 * Status and Content copy recode and msg at construction, when those are 0 and null, and don't
 * follow later changes.
 */
package cn.belbevia.model;

import java.io.Serializable;

public class BaseModel2 implements Serializable
{
	public int recode;
	
	public int Status = recode;

	public String msg;
	
	public String Content = msg;
	
}
