/*
 * Keeps a list of ImageItem in which an item with an empty path is the add slot and every other
 * item is a picture, and binds them into grid cells. A tap on the add slot opens the multi-select
 * picker limited to the remaining room; a tap on a picture opens the preview screen with only the
 * pictures. Both start for a result on the host activity, which handles the returned request
 * codes. Through the drag library's callbacks, pictures can be reordered with a long press, but
 * the add slot can neither be dragged nor dropped onto. The caller fills and edits the list
 * through getImages and then notifies the adapter.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;
import com.h6ah4i.android.widget.advrecyclerview.utils.AbstractDraggableItemViewHolder;
import com.lansano.app.android.aixinchou.R;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A project's pictures in a grid that a long press reorders. A picture without a path is the add
 * slot: it opens the picker (1001) for up to nine pictures; a picture opens the preview (1003),
 * where it can be deleted.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder>
        implements DraggableItemAdapter<ImageAdapter.ViewHolder> {
    /**
     * The total number of pictures allowed; the picker's limit is derived from it.
     */
    static final int MAX_IMAGES = 9;
    /**
     * The list itself is handed out by getImages, so the caller's edits change what this adapter
     * shows.
     */
    private final List<ImageItem> images = new ArrayList<>();

    public ImageAdapter() {
        // Each item keeps its id as it moves, so the drag library can follow a picture across
        // onMoveItem calls.
        setHasStableIds(true);
    }

    public List<ImageItem> getImages() {
        return images;
    }

    /**
     * The pictures without the add slot.
     */
    ArrayList<ImageItem> pictures() {
        ArrayList<ImageItem> pictures = new ArrayList<>();
        for (ImageItem item : images) {
            if (!TextUtils.isEmpty(item.path)) {
                pictures.add(item);
            }
        }
        return pictures;
    }

    @Override
    public long getItemId(int position) {
        ImageItem item = images.get(position);
        // The add slot gets Long.MIN_VALUE; a picture gets its path hash times 31 plus addTime,
        // for example hash 10 and addTime 5 give 315.
        return TextUtils.isEmpty(item.path) ? Long.MIN_VALUE : item.path.hashCode() * 31L + item.addTime;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.send_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageItem item = images.get(position);
        if (TextUtils.isEmpty(item.path)) {
            holder.image.setImageResource(R.mipmap.ic_upload);
        } else {
            Glide.with(holder.image.getContext()).load(item.path).centerCrop().into(holder.image);
        }
        // The position is read when the tap happens, not when the cell was bound, because drags
        // move items after binding; it is negative when the holder is no longer in the adapter.
        holder.itemView.setOnClickListener(v -> onClick(v, holder.getAdapterPosition()));
    }

    void onClick(View view, int position) {
        // The cell's context must be an Activity, since results are started on it.
        Activity activity = (Activity) view.getContext();
        // A negative position means the holder has left the adapter, so the tap is ignored.
        if (position < 0) {
            return;
        }
        if (TextUtils.isEmpty(images.get(position).path)) {
            ImagePicker picker = ImagePicker.getInstance();
            picker.setMultiMode(true);
            // The limit is the room left: with 4 pictures the picker allows 5 more.
            picker.setSelectLimit(MAX_IMAGES - pictures().size());
            activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), ImagePicker.REQUEST_CODE_TAKE);
        } else {
            // position indexes images while the list sent is pictures(); they agree when the add
            // slot comes after every picture, and because the slot can't be dragged or dropped
            // onto, a slot that starts last stays last.
            Intent preview = new Intent(activity, ImagePreviewDelActivity.class)
                    .putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, pictures())
                    .putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            activity.startActivityForResult(preview, ImagePicker.REQUEST_CODE_PREVIEW);
        }
    }

    @Override
    public boolean onCheckCanStartDrag(ViewHolder holder, int position, int x, int y) {
        // Only pictures can be picked up; the add slot stays fixed.
        return !TextUtils.isEmpty(images.get(position).path);
    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(ViewHolder holder, int position) {
        // Returning no range leaves the drag bounded only by onCheckCanDrop.
        return null;
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the items between: moving 0 to 2 in [A, B, C] gives [B, C, A].
        images.add(toPosition, images.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public boolean onCheckCanDrop(int draggingPosition, int dropPosition) {
        // A picture can't be dropped onto the add slot's position, which keeps the slot in place.
        return !TextUtils.isEmpty(images.get(dropPosition).path);
    }

    @Override
    public void onItemDragStarted(int position) {
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {
    }

    /**
     * Extends the library's draggable holder, which the drag callbacks above require.
     */
    static class ViewHolder extends AbstractDraggableItemViewHolder {
        final ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.send_image_item_iv);
        }
    }
}
