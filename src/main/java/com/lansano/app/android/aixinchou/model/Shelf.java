/*
 * Adds no fields or behaviour, so an instance carries only what BaseModel declares.
 */
package com.lansano.app.android.aixinchou.model;

public class Shelf extends BaseModel {
}
