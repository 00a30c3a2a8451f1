package cn.belbevia.model;

/**
 * 省内城市列表（GetCity 的返回，与 SelectCityInModel 同形）
 */
public class SearchHeNanCityModel extends SelectCityInModel {
}
