package com.umeng.socialize;

/**
 * Stand-in for Umeng Social's Config.
 */
public class Config {
    public static boolean DEBUG;
}
