/*
 * Checks the pack details screen, started with one pack's extras, against MockWebServer replies.
 * The tests cover the pack text and discount, and booking the pack with its success dialog and
 * return home. They also cover a server error toast and the cart and back buttons.
 */
package com.LandaTec.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import com.LandaTec.R;
import com.LandaTec.ServerTest;
import com.LandaTec.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Pack_Details_ActivityTest extends ServerTest {

    /**
     * pack_desc carries HTML markup, and the first test expects it shown without the tags as "60
     * tests".
     */
    private Pack_Details_Activity open() {
        Intent intent = new Intent().putExtra("pack_hhid", "H2").putExtra("pack_id", "3")
                .putExtra("pack_name", "Full Body Checkup").putExtra("pack_mrp", "1000").putExtra("pack_price", "750")
                .putExtra("pack_desc", "<b>60</b> tests");
        return Robolectric.buildActivity(Pack_Details_Activity.class, intent).setup().get();
    }

    @Test
    public void shows_the_pack() {
        Pack_Details_Activity activity = open();
        assertEquals("Full Body Checkup", text(activity, R.id.tv_pack_name));
        assertEquals("\u20B9 1000", text(activity, R.id.tv_healthpack_mrp));
        // 25.00% is (1000 - 750) / 1000 × 100 with two decimals, taken from the pack_mrp and
        // pack_price extras.
        assertEquals("25.00% OFF", text(activity, R.id.tv_discount));
        assertEquals("S. Price \u20B9 750", text(activity, R.id.tv_healthpack_price));
        assertEquals("60 tests", text(activity, R.id.tv_pack_desc));
        assertNotNull(((ImageView) activity.findViewById(R.id.img_pack_image)).getDrawable());
    }

    @Test
    public void books_the_pack_then_goes_home_or_shows_the_servers_message() throws Exception {
        Pack_Details_Activity activity = open();
        // The reply is queued before the click because the click sends the request at once, and
        // waitForReply then waits for it to arrive.
        reply("{'status':200,'message':'Full Body Checkup booked'}");
        activity.findViewById(R.id.btn_ordr_dr).performClick();
        Start.waitForReply();

        String sent = server.takeRequest().getBody().readUtf8();
        // Retrofit's form encoding writes each space in the pack name as %20.
        assertTrue(sent, sent.contains("user_id=7") && sent.contains("pack_name=Full%20Body%20Checkup")
                && sent.contains("pack_hhid=H2") && sent.contains("pack_id=3"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_back_to_home).performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        // Exactly these two flags are expected, so Home_Activity starts as a fresh task with the
        // earlier screens cleared.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, home.getFlags());

        // A second booking on the same screen takes this queued error reply, whose message is
        // expected as a toast.
        reply("{'status':400,'message':'user_id is missing'}");
        activity.findViewById(R.id.btn_ordr_dr).performClick();
        Start.waitForReply();
        assertEquals("user_id is missing", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void opens_the_cart_and_goes_back() {
        Pack_Details_Activity activity = open();
        activity.findViewById(R.id.img_cart).performClick();
        assertEquals(Cart_Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
