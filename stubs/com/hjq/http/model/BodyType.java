/*
 * Stand-in for EasyHttp's BodyType (real name): parameters sent as form fields or as a JSON body.
 */
package com.hjq.http.model;

public enum BodyType {
    FORM,
    JSON
}
