package cn.iwgang.simplifyspan;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialImageUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/**
 * Stand-in for SimplifySpan's SimplifySpanBuild: styles the units' texts where they stand in the
 * content (a clickable unit becomes a link), or appends plain text, styled text and pictures one after another.
 */
public class SimplifySpanBuild {
    private final SpannableStringBuilder builder;

    public SimplifySpanBuild() {
        builder = new SpannableStringBuilder();
    }

    public SimplifySpanBuild(String content, SpecialTextUnit... units) {
        builder = new SpannableStringBuilder(content);
        if (units == null) {
            return;
        }
        for (SpecialTextUnit unit : units) {
            if (TextUtils.isEmpty(unit.text)) {
                continue;
            }
            int start = content.indexOf(unit.text);
            while (start >= 0) {
                int end = start + unit.text.length();
                style(unit, start, end);
                start = unit.convertMode == 3 ? content.indexOf(unit.text, end) : -1;
            }
        }
    }

    private void style(SpecialTextUnit unit, int start, int end) {
        if (unit.textColor != 0) {
            builder.setSpan(new ForegroundColorSpan(unit.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.textSize > 0) {
            builder.setSpan(new AbsoluteSizeSpan((int) unit.textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.underline) {
            builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.bold) {
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (unit.clickableUnit != null) {
            SpecialClickableUnit clickable = unit.clickableUnit;
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    clickable.listener.onClick(clickable.textView, unit.text);
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // This sets only the colour and does not call super. A link is therefore
                    // underlined only when showUnderline was called, while Android's ClickableSpan
                    // underlines links by default.
                    paint.setColor(unit.textColor != 0 ? unit.textColor : paint.linkColor);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            clickable.textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public SimplifySpanBuild append(String text) {
        builder.append(text);
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialTextUnit unit) {
        int start = builder.length();
        builder.append(unit.text);
        style(unit, start, builder.length());
        return this;
    }

    public SimplifySpanBuild appendSpecialUnit(SpecialImageUnit unit) {
        int start = builder.length();
        builder.append(" ");
        // The unit's gravity is not used here. SimplifySpan aligns the picture by it.
        builder.setSpan(new ImageSpan(unit.context, unit.bitmap), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
