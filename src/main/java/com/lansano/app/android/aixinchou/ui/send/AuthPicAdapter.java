/*
 * Extends ImageAdapter's picture grid with an editable flag. The flag decides whether pictures
 * show a delete button, whether clicks reach the base handling and whether dragging may start.
 * Deleting a picture removes it, keeps a blank item at the end and posts the removed path on the
 * RxBus.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.text.TextUtils;
import android.view.View;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.RxBusEvent;
import com.lansano.app.android.aixinchou.util.RxBus;
import com.lzy.imagepicker.bean.ImageItem;

/**
 * The supplementary pictures of the patient information in the project picture grid. While the
 * form can be edited, each picture has a delete button, which reports the picture's address as
 * "delete_image"; otherwise the pictures can only be looked at.
 */
public class AuthPicAdapter extends ImageAdapter {
    private final RxBus rxBus;
    private boolean editable;

    public AuthPicAdapter(RxBus rxBus) {
        this.rxBus = rxBus;
    }

    /**
     * notifyDataSetChanged rebinds every row, so the delete buttons and click checks follow the
     * new flag at once.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View delete = holder.itemView.findViewById(R.id.send_image_item_iv_delete);
        ImageItem item = getImages().get(position);
        delete.setVisibility(editable && !TextUtils.isEmpty(item.path) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> {
            // The index comes from the captured item, so the removal hits this picture even if the
            // list has changed since binding; -1 means the picture is already gone and nothing
            // happens.
            int index = getImages().indexOf(item);
            if (index >= 0) {
                getImages().remove(index);
                // Keeps one blank item at the end. Deleting a from [a, b, blank] leaves [b, blank]
                // as it is, while deleting a from [a, b] gives [b], then [b, blank].
                if (getImages().isEmpty() || !TextUtils.isEmpty(getImages().get(getImages().size() - 1).path)) {
                    getImages().add(new ImageItem());
                }
                notifyDataSetChanged();
                RxBusEvent event = new RxBusEvent();
                event.rxBusMsg = item.path;
                rxBus.post("delete_image", event);
            }
        });
    }

    @Override
    void onClick(View view, int position) {
        // When the form is not editable, only a picture with a path passes; blank items and
        // position -1 are ignored.
        if (editable || (position >= 0 && !TextUtils.isEmpty(getImages().get(position).path))) {
            super.onClick(view, position);
        }
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        return editable && super.onCheckCanStartDrag(holder, position, x, y);
    }
}
