/*
 * Stand-in for EasyHttp's ResultException (real name): the server answered with a failure; the
 * decoded answer is kept.
 */
package com.hjq.http.exception;

public class ResultException extends HttpException {

    private final Object data;

    public ResultException(String message, Object data) {
        super(message);
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
