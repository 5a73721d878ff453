/*
 * Walks through the launch instead of checking it: it makes no assertions and prints the visible
 * text of each screen. It accepts the privacy dialog, lets the splash run for three simulated
 * seconds, and builds whichever activity the captured intent names. collect goes through the view
 * tree depth first, and print frames the gathered lines under a heading with the screen's name.
 */
package com.cyvefen.streetscape;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvefen.streetscape.activity.LeadActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/**
 * The README's start: the launcher in Robolectric against the replacements in stubs/. It agrees to
 * the privacy dialog, lets the splash ad run out and prints what each screen shows.
 * Run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity lead = Robolectric.buildActivity(LeadActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        print("LeadActivity 隐私政策弹窗", dialog.getWindow().getDecorView());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        print("LeadActivity 开屏", lead.getWindow().getDecorView());
        // The class to build next is read from the captured intent instead of being fixed, so this
        // still runs if the splash leads elsewhere.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = nextStarted();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
        // The condition is already true, so this call only gives whatever waiting waitFor does
        // before the main screen is printed.
        waitFor(() -> true);
        print(main.getClass().getSimpleName(), main.getWindow().getDecorView());
    }

    private static void print(String screen, View root) {
        StringBuilder sb = new StringBuilder("== " + screen + " ==\n");
        collect(root, sb);
        System.out.println(sb);
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Text views with empty text are left out, so only shown text is printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
