package cn.belbevia.myjjoobb.http.response;

/**
 * 空数据模型
 */

public class EmptyModel {
}
