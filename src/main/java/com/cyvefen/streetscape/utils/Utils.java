/*
 * Opens URLs in an external viewer and shows the privacy dialog, whose agreement links also go
 * through goWeb. goWeb consumes one free view through VipPresenter when Constant.isConsume was set
 * beforehand, as PangleRewardAd does.
 */
package com.cyvefen.streetscape.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.cyvefen.streetscape.core.Constant;
import com.cyvefen.streetscape.presenter.VipPresenter;
import com.cyvefen.streetscape.presenter.view.IVipView;

/**
 * 打开网页和隐私政策弹窗
 */
public final class Utils {

    private Utils() {
    }

    /**
     * 用浏览器打开网页。Constant.isConsume 为真时先清掉它并消耗一次免费次数
     */
    public static void goWeb(Context context, String url) {
        if (Constant.isConsume) {
            // Cleared before the request starts, so a later goWeb does not consume again for the
            // same flag.
            Constant.isConsume = false;
            // Only failures are reported to the user; the success result is ignored.
            new VipPresenter(new IVipView() {
                @Override
                public void success(String payInfo) {
                }

                @Override
                public void failed(String msg) {
                    // 回调在后台线程，Toast 交给主线程
                    new Handler(Looper.getMainLooper()).post(() -> XToastUtils.error(msg));
                }
            }).consumeFreeTime();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // An application or service context has no task of its own, so starting an activity from
        // it needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Throws ActivityNotFoundException when no installed app handles the URL.
        context.startActivity(intent);
    }

    /**
     * 隐私政策弹窗：同意调用 listener，不同意关闭页面
     */
    public static void showPrivacyDialog(final Activity activity, DialogInterface.OnClickListener listener) {
        SpannableStringBuilder message = new SpannableStringBuilder("欢迎使用本应用！请您在使用前仔细阅读");
        appendLink(activity, message, "《用户协议》", Constant.user_agreement_url);
        message.append("和");
        appendLink(activity, message, "《隐私政策》", Constant.privacy_policy_url);
        message.append("，我们将严格按照协议保护您的个人信息。点击“同意”即表示您已阅读并同意以上协议。");
        // Not cancelable, so the back key and taps outside the dialog do nothing; only the two
        // buttons close it.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", listener)
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Declining finishes the calling activity as well as closing the dialog.
                        activity.finish();
                    }
                })
                .show();
        // 让协议链接可以点击
        TextView messageView = dialog.findViewById(android.R.id.message);
        // The view is looked up after show(), which builds the dialog's views; the null check
        // covers a layout without that id.
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void appendLink(final Context context, SpannableStringBuilder builder, String text, final String url) {
        // The start is recorded before the append, so the span covers exactly the link text.
        int start = builder.length();
        builder.append(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended later, such as "和", out of the clickable
        // range.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                goWeb(context, url);
            }
        }, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
