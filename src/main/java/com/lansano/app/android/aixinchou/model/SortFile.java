package com.lansano.app.android.aixinchou.model;

/**
 * A picture already on the server and its place among the project's pictures.
 */
public class SortFile {
    public String key;
    public String addr;
    public String addr_thumb;
}
