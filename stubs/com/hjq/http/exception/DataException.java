/*
 * Stand-in for EasyHttp's DataException (real name).
 */
package com.hjq.http.exception;

public class DataException extends HttpException {

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }
}
