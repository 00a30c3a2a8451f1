package cn.belbevia.model;

import java.io.Serializable;

/**
 * @Description 个人服务号Gson
 * 
 */
public class JobServiceNumberModel extends BaseModel implements Serializable
{
}
