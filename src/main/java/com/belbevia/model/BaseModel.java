/*
 * Holds the Status code and Content text that extending response models inherit.
 */
package com.belbevia.model;

import java.io.Serializable;

public class BaseModel implements Serializable{
	/**
	 * Int field, so it reads 0 when the key is absent.
	 */
	public int Status;
	public String Content;
}
