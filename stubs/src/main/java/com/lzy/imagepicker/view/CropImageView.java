package com.lzy.imagepicker.view;

/**
 * Stand-in for lzy ImagePicker's crop view: only its crop shapes are used.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }
}
