/*
 * Holds two separate lists under RetrunValue: provinces in Item1 and cities in Item2. A city entry
 * carries no province ID, so nothing in these types links a city to its province.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 选择城市Gson--附近
 *
 */
public class SelectCityGsonModel extends BaseModel implements Serializable {

    public static class RetrunValues implements Serializable {

        public static class Item1s implements Serializable {

            public String ProviceId; // 省ID
            public String ProviceName; // 省名称

        }

        public static class Item2s implements Serializable {

            public String CityId; // 市ID
            public String CityName; // 市名称
        }

        public List<Item1s> Item1;

        public List<Item2s> Item2;
    }

    /**
     * 区域列表
     */
    public RetrunValues RetrunValue;
}
