/*
 * Serializable response model whose RetrunValue holds the integers PayMethod and ReturnId.
 */
package cn.belbevia.rong.bean;

import cn.belbevia.model.BaseModel;

import java.io.Serializable;

public class ChangeModel extends BaseModel implements Serializable{
    public ChangeRetrunValue RetrunValue;

    public static class ChangeRetrunValue{
       public int PayMethod;
       public int ReturnId;
    }

}
