package com.lansano.app.android.aixinchou.model;

/**
 * A payload posted on the bus with its message.
 */
public class RxBusEvent {
    public String rxBusMsg;
}
