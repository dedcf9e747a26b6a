/*
 * Shows the reward rule text with each key colored green. newInstance puts the content and the
 * keys into the arguments. onCreateDialog copies them into fields before delegating to the base
 * class, and initView applies the spans to the tip text. The last key is also clickable and opens
 * its own text as a URI. The cancel view dismisses the dialog.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.simplifyspan.other.OnClickableSpanListener;
import cn.iwgang.simplifyspan.unit.SpecialClickableUnit;
import cn.iwgang.simplifyspan.unit.SpecialTextUnit;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.base.BaseDialogFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;

import java.util.ArrayList;

public class RewardRulesDialogFragment extends BaseDialogFragment {

    private static final String KEY_KEYS = "keys";
    @BindView(R.id.my_reward_rules_tv_tip)
    TextView mTvTip;
    private String content;
    private ArrayList<String> keys;

    /**
     * Values travel in the arguments bundle, so a recreated fragment gets the same content and
     * keys back.
     */
    public static RewardRulesDialogFragment newInstance(String content, ArrayList<String> keys){
        RewardRulesDialogFragment dialogFragment = new RewardRulesDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("content",content);
        bundle.putStringArrayList(KEY_KEYS, keys);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public @NonNull Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without arguments, content and keys stay null; initView then reaches keys.size() through
        // buildTipSpans.
        if (getArguments() != null) {
            content = getArguments().getString("content");
            keys = getArguments().getStringArrayList(KEY_KEYS);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_reward_rules_dailog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        CommonUtils.applySpans(mTvTip, content,buildTipSpans());
    }

    /**
     * Builds one green span per key, in key order. With keys ["a","b","c"], all three are colored
     * but only "c" gets a click handler. An empty list gives an empty array and no clickable part.
     */
    private SpecialTextUnit[] buildTipSpans() {
        final int textColor = ContextCompat.getColor(mContext, R.color.green);

        int size = keys.size();
        SpecialTextUnit[] spans = new SpecialTextUnit[size];
        for (int i = 0; i < size; i++) {
            final String text = keys.get(i);
            if (i == size - 1) {
                // The last key is clickable and opened as a link
                spans[i] = CommonUtils.createSpan(text,textColor)
                        .setSpecialClickableUnit(new SpecialClickableUnit(mTvTip, new OnClickableSpanListener() {
                            @Override
                            public void onClick(TextView textView, String clickText) {
                                // The key text itself is parsed as the URI, so the last key has to
                                // be a link for the view intent to resolve.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
                                startActivity(intent);
                            }
                        }));
            } else {
                spans[i] = CommonUtils.createSpan(text,textColor);
            }
        }
        return spans;
    }

    @OnClick(R.id.my_reward_rules_tv_cancel)
    public void onClick() {
        dismiss();
    }
}
