package cn.belbevia.callBack;

/**
 * 网络请求（xUtils）的回调：成功时拿到解析好的 Gson 模型，失败时 onError
 */
public interface xUtilsCallBack {

    /** 请求成功：obj 为调用方要的模型，服务器报错时为 BaseGsonModel */
    void onSuccess(Object obj);

    /** 请求失败（网络错误或返回无法解析） */
    void onError();
}
