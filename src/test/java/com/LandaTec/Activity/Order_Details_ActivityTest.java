/*
 * Drives the order details screen against MockWebServer replies and checks what it shows and
 * sends. booking builds one booking_details reply whose products, promocode, payment type and GST
 * amount vary per test. open starts the screen with booking id 1001 and waits for that reply. The
 * tests cover a full booking, hidden promo and GST rows, a server error message, a dropped
 * connection, the invoice link and the back button.
 */
package com.LandaTec.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.LandaTec.R;
import com.LandaTec.ServerTest;
import com.LandaTec.Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class Order_Details_ActivityTest extends ServerTest {

    private static final String PRODUCT = "{'name':'Paracetamol','quantity':'2','price':'30.50'}";

    /**
     * Amounts are fixed so the expected texts can be traced: total 430.25 plus delivery 25 plus
     * GST 12.50 gives final_amount 467.75.
     */
    private static String booking(String products, String promocode, int payment_type, String gst_amount) {
        return "{'status':200,'message':'ok','data':[{'order_detail':{'products':[" + products + "],"
                + "'total_amount':'430.25','discount_amount':'50.25','delivery_amount':'25','final_amount':'467.75',"
                + "'promocode':'" + promocode + "','promo_amount':'20.25','payment_type':" + payment_type + ","
                + "'download_invoice':'https://invoices.example.com/1001.pdf','address':{'full_address':'12 MG Road'},"
                + "'gst_amount':'" + gst_amount + "','gst_percentage':'GST (5%)'}}]}";
    }

    /**
     * setup takes the screen through create, start and resume, which sends the request, and
     * waitForReply then lets the reply reach the main thread before the test reads views. The
     * reply must be queued before this is called.
     */
    private Order_Details_Activity open() throws Exception {
        Order_Details_Activity activity = Robolectric.buildActivity(Order_Details_Activity.class,
                new Intent().putExtra("bookingid", "1001")).setup().get();
        Start.waitForReply();
        return activity;
    }

    @Test
    public void shows_the_booking() throws Exception {
        reply(booking(PRODUCT + "," + PRODUCT, "HEALTH10", 1, "12.50"));
        Order_Details_Activity activity = open();

        // The body is form-encoded, so the user id set in ServerTest and the intent's booking id
        // appear as user_id=7 and booking_id=1001.
        String sent = server.takeRequest().getBody().readUtf8();
        assertTrue(sent, sent.contains("user_id=7") && sent.contains("booking_id=1001"));
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rclyr_my_order)).getChildCount());
        assertEquals("Price (2 Items)", text(activity, R.id.txt_mrp));
        // The expected 480.50 equals total_amount 430.25 plus discount_amount 50.25, and delivery
        // "25" is expected with two decimals as 25.00.
        assertEquals("\u20B9 480.50", text(activity, R.id.tv_med_mrp));
        assertEquals("\u20B9 25.00", text(activity, R.id.tv_delivery_charge));
        assertEquals("- \u20B9 50.25", text(activity, R.id.tv_medicine_discount));
        assertEquals("\u20B9 467.75", text(activity, R.id.tv_payable_amt));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rltv_promo).getVisibility());
        assertEquals("HEALTH10", text(activity, R.id.tv_promocode));
        assertEquals("Promocode Applied (Discount \u20B9 20.25)", text(activity, R.id.tv_promo_msg));
        assertEquals("Cash on Delivery", text(activity, R.id.tv_payment_method));
        assertEquals("12 MG Road", text(activity, R.id.tv_address));
        assertEquals("GST (5%)", text(activity, R.id.tv_tax_title));
        assertEquals("12.50", text(activity, R.id.tv_tax_amount));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_tax_amount).getVisibility());
    }

    @Test
    public void hides_promo_and_gst_shows_online_and_the_servers_message() throws Exception {
        reply(booking(PRODUCT, "", 2, "0"));
        Order_Details_Activity activity = open();
        assertEquals("Price (1 Item)", text(activity, R.id.txt_mrp));
        assertEquals(View.GONE, activity.findViewById(R.id.rltv_promo).getVisibility());
        assertEquals("Online", text(activity, R.id.tv_payment_method));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_tax_amount).getVisibility());

        // Each open builds a new screen that sends a new request, and that request takes the next
        // queued reply in order.
        reply("{'status':404,'message':'No booking 1001 for this user'}");
        open();
        assertEquals("No booking 1001 for this user", ShadowToast.getTextOfLatestToast());

        // The connection drops before any reply, so the only expected outcome is that the wait
        // dialog has closed after the failed call.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        open();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void opens_the_invoice_and_goes_back() throws Exception {
        reply(booking(PRODUCT, "", 1, "0"));
        Order_Details_Activity activity = open();
        activity.findViewById(R.id.tv_download_invoice).performClick();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://invoices.example.com/1001.pdf", view.getDataString());

        // With activity checking on, Robolectric throws ActivityNotFoundException when no activity
        // resolves the intent, and the screen is expected to report this in a toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.tv_download_invoice).performClick();
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
