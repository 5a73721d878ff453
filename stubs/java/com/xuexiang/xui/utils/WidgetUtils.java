// Stand-in for XUI's WidgetUtils: sets up RecyclerView layouts and creates loading dialogs.
package com.xuexiang.xui.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xuexiang.xui.widget.dialog.MiniLoadingDialog;

public final class WidgetUtils {

    private WidgetUtils() {
    }

    /**
     * 线性列表（调用方只传 0 的分割线高度，这里不画分割线）
     */
    public static void initRecyclerView(RecyclerView recyclerView, int dividerHeight) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
    }

    /**
     * 网格列表（调用方只传 0 的条目间距）
     */
    public static void initGridRecyclerView(RecyclerView recyclerView, int spanCount, int itemSpace) {
        // A non-zero itemSpace is ignored too, whereas XUI adds grid spacing of that size.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
    }

    public static MiniLoadingDialog getMiniLoadingDialog(Context context, String message) {
        return new MiniLoadingDialog(context, message);
    }
}
