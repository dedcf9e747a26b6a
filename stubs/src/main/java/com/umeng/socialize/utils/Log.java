package com.umeng.socialize.utils;

/**
 * Stand-in for Umeng Social's log switch.
 */
public class Log {
    public static boolean LOG;
}
