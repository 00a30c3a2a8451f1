/*
 * Stand-in for GridPasswordView's PasswordType: what the grid accepts.
 */
package com.lk.gridpasswordview;

public enum PasswordType {
    NUMBER,
    TEXT,
    TEXTVISIBLE,
    TEXTWEB
}
