/*
 * Stand-alone serializable holder of id, name and url strings; it does not extend BaseModel.
 */
package cn.belbevia.model;

import java.io.Serializable;

public class AtListModel implements Serializable{

	public String id;
	public String name;
	public String url;
}
