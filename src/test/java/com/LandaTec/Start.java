/*
 * Runs one screen from the command line against a chosen backend and prints what it ends up
 * showing. System properties pick the base URL, user id, screen class, intent extras and a
 * comma-separated list of view ids to click in turn. waitForReply runs after start and after each
 * click, so any reply lands first. It then prints every visible non-empty TextView of the screen
 * and of a showing dialog, the latest toast and the next started activity.
 */
package com.LandaTec;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.LandaTec.Extra.Constant;
import com.LandaTec.pref.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start example, left out of the normal test run: README.md tells its properties. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Constant.BASE_URL = System.getProperty("base_url", Constant.BASE_URL);
        Config.setUserid(System.getProperty("user", ""));
        Intent intent = new Intent();
        for (String name : System.getProperties().stringPropertyNames()) {
            if (name.startsWith("extra.")) {
                // substring(6) drops the "extra." prefix, so -Dextra.bookingid=1001 becomes the
                // extra bookingid with value 1001.
                intent.putExtra(name.substring(6), System.getProperty(name));
            }
        }
        // The activity property must be a simple class name under com.LandaTec.Activity, such as
        // Pack_Details_Activity.
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName("com.LandaTec.Activity." + System.getProperty("activity"));
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitForReply();
        for (String name : System.getProperty("click", "").split(",")) {
            if (!name.isEmpty()) {
                int id = activity.getResources().getIdentifier(name, "id", activity.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A showing dialog's view wins over the screen's. This lets a click list such as
                // btn_ordr_dr,btn_back_to_home reach the button in the success dialog that the
                // first click opens.
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
                (view != null ? view : activity.findViewById(id)).performClick();
                waitForReply();
            }
        }
        print("screen", activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            print("dialog", dialog.getWindow().getDecorView());
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("started: " + next.getComponent() + " action=" + next.getAction()
                    + " data=" + next.getData() + " flags=0x" + Integer.toHexString(next.getFlags()));
        }
    }

    /** Lets the server's reply arrive: runs the main looper until the wait dialog has closed. */
    public static void waitForReply() throws InterruptedException {
        // The dialog is taken before idling, so the loop watches the wait dialog of the request
        // just sent; if the latest dialog is not a ProgressDialog, one idle pass is all.
        Dialog wait = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Up to 500 rounds of 10 ms, about five seconds. The reply arrives on a network thread and
        // is posted to the main looper, which Robolectric runs only when idled, so idle repeats
        // until the dialog closes.
        for (int i = 0; i < 500 && wait instanceof ProgressDialog && wait.isShowing(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Walks the view tree depth first and prints leaf TextViews, buttons included, that are shown
     * and non-empty. Each is named by its resource id, or "-" when it has none.
     */
    private static void print(String where, View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(where, ((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println(where + " " + id + ": " + ((TextView) view).getText());
        }
    }
}
