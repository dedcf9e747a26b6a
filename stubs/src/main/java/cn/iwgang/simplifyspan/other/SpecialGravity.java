package cn.iwgang.simplifyspan.other;

/**
 * Stand-in for SimplifySpan's SpecialGravity constants.
 */
public class SpecialGravity {
    public static final int CENTER = 2;
}
