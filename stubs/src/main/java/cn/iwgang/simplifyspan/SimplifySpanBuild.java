package cn.iwgang.simplifyspan;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

/**
 * Stand-in for SimplifySpan's SimplifySpanBuild: styles the units' texts where they stand in the
 * content.
 */
public class SimplifySpanBuild {
    private final SpannableStringBuilder builder;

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
                if (unit.textColor != 0) {
                    builder.setSpan(new ForegroundColorSpan(unit.textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (unit.textSize > 0) {
                    builder.setSpan(new AbsoluteSizeSpan((int) unit.textSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                start = unit.convertMode == 3 ? content.indexOf(unit.text, end) : -1;
            }
        }
    }

    public SpannableStringBuilder build() {
        return builder;
    }
}
