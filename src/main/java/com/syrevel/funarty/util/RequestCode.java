/*
 * Integer request codes kept in one place; the trophy code is 100.
 */
package com.syrevel.funarty.util;

public class RequestCode {
    public static final int TROPHY_ACTIVITY_REQUEST_CODE = 100;
}
