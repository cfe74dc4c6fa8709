/*
 * Shows one past order. onCreate reads the booking id from the launching intent, binds the views
 * and asks Rest for that booking's details. The reply arrives in onResponse, which fills the
 * product list, price breakdown, promo, payment method, address and tax rows. Both onResponse and
 * onFailure close the wait dialog that Order_Details opened. The invoice link from the reply is
 * kept in a field and opened in a viewer when the download label is tapped, and the inner
 * Downloading task queues a file download with the system DownloadManager behind a blocking
 * progress dialog.
 */
package com.LandaTec.Activity;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.LandaTec.Adapter.Orderd_Product_Adapter;
import com.LandaTec.Extra.Constant;
import com.LandaTec.Models.Booking_Detail_Model;
import com.LandaTec.R;
import com.LandaTec.Rest.Rest;
import com.LandaTec.pref.Config;
import com.LandaTec.pref.SessionManager;
import com.LandaTec.utils.Utils;
import com.google.android.libraries.places.api.Places;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Order_Details_Activity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    String latitude = "";
    String lngtitude = "";
    String add_ID = "";
    String promocode = "";
    String promo_id = "";
    /**
     * Left as declared unless the launching intent carries a "bookingid" extra, and sent unchanged
     * in the details request.
     */
    String booking_id = "";
    /**
     * Set from each successful details reply, and the invoice tap opens whatever it holds at that
     * moment.
     */
    String invoice = "";
    TextView tv_medicine_discount, tv_download_invoice;
    Context context;
    TextView tv_payable_amt, tv_total_amt, tv_med_mrp, txt_mrp, tv_promocode, tv_promo_msg, tv_tax_title, tv_tax_amount, tv_delivery_charge, tv_address, tv_payment_method;
    ImageView img_back, img_search;
    RecyclerView rclyr_my_order;
    EditText edt_search;
    private Rest rest;
    /**
     * Holds the products of the first order entry in the reply, and is replaced, with a new
     * adapter, on each successful reply.
     */
    private ArrayList<Booking_Detail_Model.DataBean.OrderDetail.ProductsBean> product_List;
    Orderd_Product_Adapter orderd_product_adapter;
    RelativeLayout rltv_promo;
    /**
     * Used by the Downloading task, and separate from the wait dialog that Rest shows around
     * network calls.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_order_details);
        // The activity is passed in twice, as a Context and as the Callback<Object> it implements,
        // whose methods below take the replies.
        rest = new Rest(this, this);
        context = this;
        // Places is initialised with the key from resources before a client is created, and the
        // client object is not kept.
        Places.initialize(getApplicationContext(), getResources().getString(R.string.google_place_api));
        Places.createClient(this);
        Intent i = getIntent();
        if (getIntent().hasExtra("bookingid")) {
            booking_id = i.getStringExtra("bookingid");
        }
        img_back = findViewById(R.id.img_back);
        progressDialog = new ProgressDialog(this);
        rclyr_my_order = findViewById(R.id.rclyr_my_order);
        tv_payable_amt = findViewById(R.id.tv_payable_amt);
        tv_total_amt = findViewById(R.id.tv_total_amt);
        txt_mrp = findViewById(R.id.txt_mrp);
        tv_med_mrp = findViewById(R.id.tv_med_mrp);
        tv_medicine_discount = findViewById(R.id.tv_medicine_discount);
        tv_promocode = findViewById(R.id.tv_promocode);
        tv_promo_msg = findViewById(R.id.tv_promo_msg);

        tv_tax_title = findViewById(R.id.tv_tax_title);
        tv_tax_amount = findViewById(R.id.tv_tax_amount);
        tv_delivery_charge = findViewById(R.id.tv_delivery_charge);
        rltv_promo = findViewById(R.id.rltv_promo);
        tv_address = findViewById(R.id.tv_address);
        tv_payment_method = findViewById(R.id.tv_payment_method);
        tv_download_invoice = findViewById(R.id.tv_download_invoice);

        img_back.setOnClickListener(this);
        tv_download_invoice.setOnClickListener(this);

        rclyr_my_order.setLayoutManager(new LinearLayoutManager(this));
        latitude = SessionManager.getLast_Lat(this);
        lngtitude = SessionManager.getLast_Lng(this);

        // The request goes out only after every view is bound, because the reply writes straight
        // into those views.
        Order_Details();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void Order_Details() {
        // The wait dialog opened here is closed in onResponse or onFailure, whichever the call
        // ends in.
        rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
        // Sends the user id and the booking id, with the last two arguments fixed for every call
        // from this screen.
        rest.Booking_Details(Config.getUserid(), booking_id, "120", "1");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.tv_download_invoice:
                try {
                    // Hands the invoice URL to any app that can view it, and with no such app the
                    // catch shows a toast instead of crashing.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(invoice)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "No application can handle this request."
                            + " Please install a webbrowser", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onResponse(@NonNull Call<Object> call, Response<Object> response) {
        // The dialog is closed first so that it goes away whatever the reply holds, and an
        // unsuccessful HTTP reply then changes nothing else on screen.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            // The body is typed Object, so the reply model is checked with instanceof before any
            // field is read.
            if (object instanceof Booking_Detail_Model) {
                Booking_Detail_Model booking_Detail_Model = (Booking_Detail_Model) object;
                if (booking_Detail_Model.getStatus() == 200) {
                    // Only the first entry of the data list is read, here and for every amount
                    // below.
                    product_List = (ArrayList<Booking_Detail_Model.DataBean.OrderDetail.ProductsBean>) booking_Detail_Model.getData().get(0).getOrder_detail().getProducts();
                    orderd_product_adapter = new Orderd_Product_Adapter(this, product_List);
                    rclyr_my_order.setAdapter(orderd_product_adapter);
                   // Counts above one take the plural: 3 products give "Price (3 Items)", while 1
                   // or 0 give "Item".
                   if(product_List.size()>1){
                        txt_mrp.setText("Price ("+product_List.size()+" Items)");
                   }else{
                       txt_mrp.setText("Price ("+product_List.size()+" Item)");
                   }

                    // The price before discount is rebuilt by adding the discount back to the
                    // total, so a total of 450 with a discount of 50 shows as 500.00.
                    double total=(Double.parseDouble(booking_Detail_Model.getData().get(0).getOrder_detail().getTotal_amount())+
                            Double.parseDouble(booking_Detail_Model.getData().get(0).getOrder_detail().getDiscount_amount()));

                    tv_med_mrp.setText("\u20B9 "+String.format("%.2f", total));
                    tv_delivery_charge.setText("\u20B9 "+String.format("%.2f", Double.parseDouble(booking_Detail_Model.getData().get(0).getOrder_detail().getDelivery_amount())));
                    // The discount is shown with a leading minus sign and two decimals, so 50
                    // becomes "- ₹ 50.00".
                    tv_medicine_discount.setText("- \u20B9 "+  String.format("%.2f", Double.parseDouble(booking_Detail_Model.getData().get(0).getOrder_detail().getDiscount_amount())));
                    tv_payable_amt.setText("\u20B9 "+  String.format("%.2f", Double.parseDouble(booking_Detail_Model.getData().get(0).getOrder_detail().getFinal_amount())));
                    // A non-empty promocode shows the promo block with the code and its discount,
                    // and that discount is printed as received, without the two-decimal
                    // formatting.
                    if (!booking_Detail_Model.getData().get(0).getOrder_detail().getPromocode().isEmpty()) {
                        rltv_promo.setVisibility(View.VISIBLE);
                        tv_promocode.setText(booking_Detail_Model.getData().get(0).getOrder_detail().getPromocode());
                        tv_promo_msg.setVisibility(View.VISIBLE);
                        tv_promo_msg.setText("Promocode Applied (Discount \u20B9 "+booking_Detail_Model.getData().get(0).getOrder_detail().getPromo_amount()+")");
                    } else {
                        rltv_promo.setVisibility(View.GONE);
                        tv_promocode.setVisibility(View.GONE);
                        tv_promo_msg.setVisibility(View.GONE);
                    }

                    // Only payment type 1 reads as cash on delivery, and every other value is
                    // labelled Online.
                    if (booking_Detail_Model.getData().get(0).getOrder_detail().getPayment_type() == 1) {
                        tv_payment_method.setText("Cash on Delivery");
                    } else {
                        tv_payment_method.setText("Online");
                    }

                    invoice = booking_Detail_Model.getData().get(0).getOrder_detail().getDownload_invoice();


                    tv_address.setText(booking_Detail_Model.getData().get(0).getOrder_detail().getAddress().getFull_address());

                    // gst_amount is read as the other amounts are, so decimal text such as
                    // "12.5" works. The tax rows appear only for amounts above zero.
                    if (Double.parseDouble(booking_Detail_Model.getData().get(0).getOrder_detail().getGst_amount()) > 0) {
                        // The percentage and amount texts are shown exactly as received, not
                        // formatted like the other prices.
                        tv_tax_title.setText(booking_Detail_Model.getData().get(0).getOrder_detail().getGst_percentage());
                        tv_tax_amount.setText(booking_Detail_Model.getData().get(0).getOrder_detail().getGst_amount());
                        tv_tax_title.setVisibility(View.VISIBLE);
                        tv_tax_amount.setVisibility(View.VISIBLE);
                    } else {
                        tv_tax_title.setVisibility(View.GONE);
                        tv_tax_amount.setVisibility(View.GONE);
                    }


                    Log.d("Order_Details_Activity", booking_Detail_Model.getMessage());
                } else {
                    // A status other than 200 leaves the views as they were and shows the server's
                    // message.
                    Utils.showToast(this, booking_Detail_Model.getMessage());
                }
            } else {
                Log.d("Order_Details_Activity", "Unexpected reply");
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<Object> call, Throwable t) {
        // A failed call closes the wait dialog and shows why it failed.
        rest.dismissProgressdialog();
        Utils.showToast(this, t.getMessage());
    }

    /**
     * Queues a download of the URL given as the first argument into Constant.FOLDERNAME, and
     * returns the path it builds for the file.
     */
    public class Downloading extends AsyncTask<String, Integer, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... url) {
            // The folder under external storage is created if absent before the request is queued.
            File direct = new File(Environment.getExternalStorageDirectory() + Constant.FOLDERNAME);
            if (!direct.exists()) {
                direct.mkdirs();
            }

            DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(url[0]);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);
            // Month, day, year and 24-hour time. Two downloads started in the same second get the
            // same file name.
            SimpleDateFormat sdf=new SimpleDateFormat("MMddyyyyHHmmss");
            String file_name= sdf.format(new Date());
            // Downloads may use Wi-Fi or mobile data but not roaming, and the file always gets a
            // .jpg name whatever the URL serves.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false).setTitle("Downloading")
                    .setDestinationInExternalPublicDir(Constant.FOLDERNAME, file_name + ".jpg");

            // enqueue returns at once while DownloadManager does the transfer, so onPostExecute
            // runs when the request is queued, not when the file is written.
            mgr.enqueue(request);
            return  direct.getAbsolutePath() + File.separator + file_name+".jpg";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_SHORT).show();
        }
    }

}
