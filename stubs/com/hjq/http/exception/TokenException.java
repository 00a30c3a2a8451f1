/*
 * Stand-in for EasyHttp's TokenException (real name): the login has expired.
 */
package com.hjq.http.exception;

public class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }
}
