/*
 * Stand-in for EasyHttp's ServerException (real name).
 */
package com.hjq.http.exception;

public class ServerException extends HttpException {

    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
