/*
 * Builds a Retrofit client on the backend address and turns each screen request into a form POST.
 * Every reply goes to the one callback given at construction. Both request methods pass their Call
 * to enqueue, which runs it off the main thread. Retrofit then runs the callback on the main
 * looper, so the screen can touch views directly. ShowDialogue and dismissProgressdialog manage a
 * non-cancelable wait dialog apart from the requests.
 */
package com.LandaTec.Rest;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.LandaTec.Extra.Constant;
import com.LandaTec.Models.Booking_Detail_Model;
import com.LandaTec.Models.Confirm_Booking_Model;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The backend's client. Each call posts a form to Constant.BASE_URL and hands the parsed reply to
 * the screen's callback on the main thread.
 */
public class Rest {

    interface Api {
        @FormUrlEncoded
        @POST("booking_details")
        Call<Booking_Detail_Model> booking_details(@Field("user_id") String user_id, @Field("booking_id") String booking_id,
                                                   @Field("limit") String limit, @Field("page") String page);

        @FormUrlEncoded
        @POST("confirm_healthpack_booking")
        Call<Confirm_Booking_Model> confirm_healthpack_booking(@Field("user_id") String user_id, @Field("pack_name") String pack_name,
                                                               @Field("date") String date, @Field("time") String time,
                                                               @Field("booking_type") String booking_type, @Field("pack_hhid") String pack_hhid,
                                                               @Field("pack_id") String pack_id, @Field("pack_source") String pack_source);
    }

    private final Context context;
    private final Callback<Object> callback;
    private final Api api;
    private ProgressDialog progressDialog;

    public Rest(Context context, Callback<Object> callback) {
        this.context = context;
        this.callback = callback;
        // BASE_URL is read once here, so a later change reaches only clients built after it, and
        // Retrofit rejects a base URL that does not end in a slash. The callback executor posts
        // each reply onto a Handler of the main looper.
        api = new Retrofit.Builder().baseUrl(Constant.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build().create(Api.class);
    }

    public void ShowDialogue(String message) {
        // Each call makes a new dialog and keeps only that one in progressDialog;
        // setCancelable(false) stops the back button from closing it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void dismissProgressdialog() {
        // Does nothing when no dialog was shown or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void Booking_Details(String user_id, String booking_id, String limit, String page) {
        enqueue(api.booking_details(user_id, booking_id, limit, page));
    }

    public void Confirm_HealthPackBooking(String user_id, String pack_name, String date, String time,
                                          String booking_type, String pack_hhid, String pack_id, String pack_source) {
        enqueue(api.confirm_healthpack_booking(user_id, pack_name, date, time, booking_type, pack_hhid, pack_id, pack_source));
    }

    /** Every reply reaches the screen as Object; the screen tells the models apart. */
    @SuppressWarnings("unchecked")
    private void enqueue(Call<?> call) {
        ((Call<Object>) call).enqueue(callback);
    }
}
