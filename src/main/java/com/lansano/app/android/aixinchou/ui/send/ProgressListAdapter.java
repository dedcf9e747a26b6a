/*
 * Lists the Comment entries of a project's timeline in the platform's two-line list item: the
 * written content on the first line, and the date with a picture count on the second. The list
 * passed in is used directly, not copied, so changes made elsewhere show only after the caller
 * notifies the adapter. replace swaps one entry and rebinds.
 */
package com.lansano.app.android.aixinchou.ui.send;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lansano.app.android.aixinchou.R;
import com.lansano.app.android.aixinchou.model.Comment;

import java.util.List;

/**
 * The entries of a project's timeline: what was written, then the date and how many pictures.
 */
public class ProgressListAdapter extends BaseAdapter {
    /**
     * The caller's list, which replace edits in place.
     */
    private final List<Comment> entries;

    public ProgressListAdapter(List<Comment> entries) {
        this.entries = entries;
    }

    /**
     * Puts the entry in place of the one at the index.
     */
    public void replace(int index, Comment entry) {
        // The index must be within the list; an out-of-range index throws before anything is
        // rebound.
        entries.set(index, entry);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Comment getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        Comment entry = entries.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(entry.content);
        // A null pics list counts as zero pictures. With zero the second line is only the date;
        // with 3 it is the progress_pictures string formatted with the date and 3.
        int pictures = entry.pics == null ? 0 : entry.pics.size();
        ((TextView) view.findViewById(android.R.id.text2)).setText(pictures == 0 ? entry.addtime
                : parent.getContext().getString(R.string.progress_pictures, entry.addtime, pictures));
        return view;
    }
}
