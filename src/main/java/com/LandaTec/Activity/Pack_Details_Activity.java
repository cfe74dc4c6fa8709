/*
 * Shows one health pack passed in through intent extras, works out its percentage off from the
 * selling price and MRP, and lets the user book it. The booking button sends a confirmation
 * request through Rest, and the reply comes back to this activity's Callback methods. A 200 status
 * opens a thank-you dialog whose button starts the home screen in a fresh task. Any other status,
 * or a failed call, shows a toast. The cart icon opens the cart screen.
 */
package com.LandaTec.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.LandaTec.Models.Confirm_Booking_Model;
import com.LandaTec.R;
import com.LandaTec.Rest.Rest;
import com.LandaTec.pref.Config;
import com.LandaTec.utils.Utils;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Pack_Details_Activity extends AppCompatActivity implements View.OnClickListener, Callback<Object> {

    ImageView img_back, img_cart;
    Button btn_ordr_dr;
    TextView tv_pack_name, tv_discount,tv_healthpack_mrp,tv_healthpack_price,tv_pack_desc;

    RoundedImageView img_pack_image;

    private Rest rest;
    double discount;

    /**
     * pack_mrp and pack_price start as "0.0", and str_date is not assigned anywhere else in this
     * class, so the booking request gets it as declared.
     */
    String pack_hhid,pack_id,pack_img,pack_name,pack_desc,pack_mrp="0.0",pack_price="0.0",str_date="",pack_saurce="";

    /**
     * Like str_date, this is not assigned anywhere else in this class and goes to the booking
     * request as declared.
     */
    String str_time="";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pack_details);
        rest = new Rest(this, this);


        // Each extra is read only if present, so a missing one keeps the field's declared value,
        // which is null for fields without an initialiser.
        if (getIntent().hasExtra("pack_hhid")) {
            pack_hhid = getIntent().getStringExtra("pack_hhid");
        }

        if (getIntent().hasExtra("pack_id")) {
            pack_id = getIntent().getStringExtra("pack_id");
        }
        if (getIntent().hasExtra("pack_img")) {
            pack_img = getIntent().getStringExtra("pack_img");
        }
        if (getIntent().hasExtra("pack_name")) {
            pack_name = getIntent().getStringExtra("pack_name");
        }
        if (getIntent().hasExtra("pack_mrp")) {
            pack_mrp = getIntent().getStringExtra("pack_mrp");
        }
        if (getIntent().hasExtra("pack_price")) {
            pack_price = getIntent().getStringExtra("pack_price");
        }
        if (getIntent().hasExtra("pack_desc")) {
            pack_desc = getIntent().getStringExtra("pack_desc");
        }



        img_back = findViewById(R.id.img_back);
        tv_pack_name = findViewById(R.id.tv_pack_name);
        tv_discount = findViewById(R.id.tv_discount);
        btn_ordr_dr = findViewById(R.id.btn_ordr_dr);
        img_pack_image = findViewById(R.id.img_pack_image);

        tv_healthpack_mrp = findViewById(R.id.tv_healthpack_mrp);
        tv_healthpack_price = findViewById(R.id.tv_healthpack_price);
        tv_pack_desc = findViewById(R.id.tv_pack_desc);

        img_cart = findViewById(R.id.img_cart);

        img_back.setOnClickListener(this);
        btn_ordr_dr.setOnClickListener(this);
        img_cart.setOnClickListener(this);


         // The discount is the share of the MRP not paid: a price of 800 against an MRP of 1000
         // gives 80, and 100 - 80 leaves 20, shown as "20.00% OFF".
         discount = (Double.parseDouble(pack_price) / Double.parseDouble(pack_mrp)) * 100;
         discount = 100 - discount;



        Utils.loadImageUsingGlidePlaceHolder(this,pack_img,img_pack_image,R.mipmap.landatec);

        tv_pack_name.setText(pack_name);
        // MRP and price are shown as passed in, without the two-decimal formatting the discount
        // gets.
        tv_healthpack_mrp.setText("\u20B9 "+pack_mrp);
        tv_discount.setText(String.format("%.2f", discount)+"% OFF");
        tv_healthpack_price.setText("S. Price "+"\u20B9 "+pack_price);
        // The description is parsed as HTML, so markup in the extra renders as styled text.
        tv_pack_desc.setText(Html.fromHtml(pack_desc));

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.img_back:
                onBackPressed();
                break;

            case R.id.btn_ordr_dr:
                rest.ShowDialogue(getResources().getString(R.string.pleaseWait));
                // Sends the pack name, the date and time fields and both ids, with the "6" and the
                // trailing empty argument fixed for every booking from this screen.
                rest.Confirm_HealthPackBooking(Config.getUserid(), pack_name, str_date, str_time, "6", pack_hhid, pack_id, "");
                break;


            case R.id.img_cart:
                startActivity(new Intent(this, Cart_Activity.class));
                break;

        }

    }

    @Override
    public void onResponse(@NonNull Call<Object> call, Response<Object> response) {
        // The wait dialog opened by the booking button is closed before the reply is checked.
        rest.dismissProgressdialog();
        if (response.isSuccessful()) {
            Object object = response.body();
            if (object instanceof Confirm_Booking_Model) {
                Confirm_Booking_Model booking_model = (Confirm_Booking_Model) object;
                if (booking_model.getStatus() == 200) {
                    // Only status 200 counts as a confirmed booking and opens the thank-you
                    // dialog.
                    showCustomDialog(Pack_Details_Activity.this);
                } else {
                    Utils.showToast(this, booking_model.getMessage());
                }
            } else {
                Log.d("Pack_Details_Activity", "Unexpected reply");
            }
        }
    }

    @Override
    public void onFailure(@NonNull Call<Object> call, Throwable t) {
        rest.dismissProgressdialog();
        Utils.showToast(this, t.getMessage());
    }

    public void showCustomDialog(Context ctx) {

        final Dialog dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_thank_you, null, false);

        Button btn_back_to_home = view.findViewById(R.id.btn_back_to_home);

        ((Activity) ctx).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Full width, height fitted to the content, centred, with its background taken from
        // R.color.transprent.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.color.transprent);
        window.setGravity(Gravity.CENTER);

        btn_back_to_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent i = new Intent(Pack_Details_Activity.this, Home_Activity.class);
                // CLEAR_TASK together with NEW_TASK discards every activity in the current task,
                // so going back from the home screen cannot return here or to the dialog.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);

            }
        });

        dialog.show();
    }

}
