package com.lansano.app.android.aixinchou.exception;

/**
 * The request needs a signed-in user.
 */
public class LoginRequiredException extends RuntimeException {
}
