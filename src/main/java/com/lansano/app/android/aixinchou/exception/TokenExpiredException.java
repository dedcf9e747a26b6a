package com.lansano.app.android.aixinchou.exception;

/**
 * The server renewed an expired session; the request is to be sent again with the new one.
 */
public class TokenExpiredException extends RuntimeException {
}
