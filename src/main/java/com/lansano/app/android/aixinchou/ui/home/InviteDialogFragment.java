/*
 * Reuses the ShareDialogFragment layout and its parallel arrays CHOICES (view ids) and MESSAGES
 * (platform names). The title, description, picture and address passed to newInstance are read
 * back from the arguments when a choice is clicked.
 */
package com.lansano.app.android.aixinchou.ui.home;

import android.os.Bundle;
import android.view.View;

import com.lansano.app.android.aixinchou.AxcApplication;
import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.ui.send.ShareDialogFragment;
import com.lansano.app.android.aixinchou.util.CommonUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * The share sheet of an invitation: each platform shares the invite page with its title,
 * description and picture; "link" copies the page's address. An invitation has no QR code page.
 */
public class InviteDialogFragment extends ShareDialogFragment {

    /**
     * The keys stored here are the ones onClick reads; renaming one side alone yields null values
     * when sharing.
     */
    public static InviteDialogFragment newInstance(String title, String desc, String pic, String url) {
        InviteDialogFragment fragment = new InviteDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", desc);
        args.putString("pic", pic);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the parent's setup, so this hiding is the last word on the QR code entry.
        view.findViewById(R.id.share_qrcode).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        Bundle args = getArguments();
        // The index i of the clicked id in CHOICES also selects MESSAGES[i], so both arrays must
        // stay in the same order. A click on an id not in CHOICES shares nothing, but the dialog
        // is still dismissed.
        for (int i = 0; i < CHOICES.length; i++) {
            if (CHOICES[i] != v.getId()) {
                continue;
            }
            if (v.getId() == R.id.share_link) {
                CommonUtils.copyToClipboard(args.getString("url"), AxcApplication.getInstance());
                AxcApplication.showToast("链接已复制");
            } else {
                // The web page carries the invite url with the title, description and a thumbnail
                // loaded from the pic argument.
                UMWeb web = new UMWeb(args.getString("url"));
                web.setTitle(args.getString("title"));
                web.setDescription(args.getString("desc"));
                web.setThumb(new UMImage(getActivity(), args.getString("pic")));
                new ShareAction(getActivity()).withMedia(web)
                        .setPlatform(SHARE_MEDIA.convertToEmun(MESSAGES[i])).share();
            }
        }
        // Every click closes the dialog, whether or not it matched a choice.
        dismiss();
    }
}
