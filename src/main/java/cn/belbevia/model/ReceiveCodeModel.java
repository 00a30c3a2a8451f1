/*
 * The object field is RetrunValues and its inner string is RetrunValue, the reverse of the naming
 * its neighbours use.
 */
package cn.belbevia.model;

public class ReceiveCodeModel extends  BaseModel{
    public static class ReceiveModel{
        public String RetrunValue;
    }
    public ReceiveModel RetrunValues;
}
