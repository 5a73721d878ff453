// Stand-in for XUI's RecyclerViewHolder: caches child views and sets their text/visibility.
package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    /**
     * 条目点击监听
     */
    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, T item, int position);
    }

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return (T) view;
    }

    public RecyclerViewHolder text(int id, CharSequence text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        return this;
    }

    public RecyclerViewHolder visible(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
        return this;
    }
}
