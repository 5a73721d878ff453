// Stand-in for XUI's DialogLoader: tip and confirm dialogs built with android.app.AlertDialog.
package com.xuexiang.xui.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.app.Dialog;
import android.content.DialogInterface;

/**
 * XUI's DialogLoader passes each dialog to a replaceable dialog strategy; this stub has no
 * strategy and always builds a platform AlertDialog directly.
 */
public class DialogLoader {

    private static final DialogLoader INSTANCE = new DialogLoader();

    public static DialogLoader getInstance() {
        return INSTANCE;
    }

    /**
     * 提示对话框（一个按钮）
     */
    public Dialog showTipDialog(Context context, String title, String content, String submitText) {
        return show(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(submitText, null));
    }

    /**
     * 确认对话框（确定、取消两个按钮）
     */
    public Dialog showConfirmDialog(Context context, String content,
                                    String submitText, DialogInterface.OnClickListener submitListener,
                                    String cancelText, DialogInterface.OnClickListener cancelListener) {
        return show(new AlertDialog.Builder(context)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(submitText, submitListener)
                .setNegativeButton(cancelText, cancelListener));
    }

    private static Dialog show(AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }
}
