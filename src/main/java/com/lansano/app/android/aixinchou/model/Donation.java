package com.lansano.app.android.aixinchou.model;

/**
 * One support of a project, as its timeline shows it.
 */
public class Donation extends BaseModel {
    public Comment data;
}
