/*
 * ResponseConverter accepts Status 0, turns 1001 into TokenException, and turns any other Status
 * into a ResultException built from Content.
 */
package cn.belbevia.myjjoobb.http.client;

/**
 * des: 与服务器通信的实体对象
 */
public class ApiResult<T> {

    private String Content;

    private T RetrunValue;

    private int Status;

    public String getContent() {
        return Content;
    }

    public T getReturnValue() {
        return RetrunValue;
    }

    public int getStatus() {
        return Status;
    }
}
