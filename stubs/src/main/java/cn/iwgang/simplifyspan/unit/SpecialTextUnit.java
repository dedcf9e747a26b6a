package cn.iwgang.simplifyspan.unit;

/**
 * Stand-in for SimplifySpan's SpecialTextUnit (not served by Maven Central): a piece of text to
 * style, with its colour, size in sp, weight, click and whether every occurrence (convert mode 3) or only the
 * first is styled.
 */
public class SpecialTextUnit {
    public final String text;
    public int textColor;
    public float textSize;
    public int convertMode;
    public boolean bold;
    public boolean underline;
    public SpecialClickableUnit clickableUnit;

    public SpecialTextUnit(String text) {
        this.text = text;
    }

    public SpecialTextUnit setTextColor(int color) {
        textColor = color;
        return this;
    }

    public SpecialTextUnit setTextSize(float sizeSp) {
        textSize = sizeSp;
        return this;
    }

    public SpecialTextUnit setSpecialClickableUnit(SpecialClickableUnit unit) {
        clickableUnit = unit;
        return this;
    }

    public SpecialTextUnit showUnderline() {
        underline = true;
        return this;
    }

    public SpecialTextUnit useTextBold() {
        bold = true;
        return this;
    }

    public SpecialTextUnit setConvertMode(int mode) {
        convertMode = mode;
        return this;
    }
}
