/*
 * Carries an action and a city number for a dictionary lookup; setters store their values
 * unchecked and return this, and a() returns a constant handler path.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 根据城市编号查询
 * */

public class CityDictRequest implements a {
    private String action;
    //城市编号
    private String cityid;

    public CityDictRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public CityDictRequest setCityid(String cityid) {
        this.cityid = cityid;
        return this;
    }

    @Override
    public String a() {
        return "Company/DictHandler.ashx";
    }
}
