package com.baidu.ocr.sdk.model;

/**
 * Stand-in for Baidu OCR's ID-card result: the words read for the name and the number.
 */
public class IDCardResult {
    private Word name;
    private Word idNumber;

    public Word getName() {
        return name;
    }

    public Word getIdNumber() {
        return idNumber;
    }
}
