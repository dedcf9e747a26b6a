package com.baidu.ocr.sdk.exception;

/**
 * Stand-in for Baidu OCR's error.
 */
public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
