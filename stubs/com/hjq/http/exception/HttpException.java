/*
 * Stand-in for EasyHttp's HttpException (real name): the base of its request exceptions.
 */
package com.hjq.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
