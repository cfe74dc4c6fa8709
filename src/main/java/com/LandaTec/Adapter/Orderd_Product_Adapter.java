/*
 * Binds each product of a booking's order to one row of item_orderd_product, showing its name,
 * quantity and price as text. The adapter reads the list it is given by position on each bind, so
 * the row count always follows that list's size.
 */
package com.LandaTec.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.LandaTec.Models.Booking_Detail_Model;
import com.LandaTec.R;

import java.util.ArrayList;

/**
 * The ordered products of one booking: name, quantity and price a row.
 */
public class Orderd_Product_Adapter extends RecyclerView.Adapter<Orderd_Product_Adapter.ViewHolder> {

    private final Context context;
    /**
     * This is the caller's list itself, not a copy, so rows show its contents as they stand when
     * RecyclerView binds them.
     */
    private final ArrayList<Booking_Detail_Model.DataBean.OrderDetail.ProductsBean> product_List;

    public Orderd_Product_Adapter(Context context, ArrayList<Booking_Detail_Model.DataBean.OrderDetail.ProductsBean> product_List) {
        this.context = context;
        this.product_List = product_List;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_orderd_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Booking_Detail_Model.DataBean.OrderDetail.ProductsBean product = product_List.get(position);
        holder.tv_product_name.setText(product.getName());
        holder.tv_product_qty.setText("Qty: " + product.getQuantity());
        holder.tv_product_price.setText("\u20B9 " + product.getPrice());
    }

    @Override
    public int getItemCount() {
        return product_List.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_product_name, tv_product_qty, tv_product_price;

        ViewHolder(View itemView) {
            super(itemView);
            tv_product_name = itemView.findViewById(R.id.tv_product_name);
            tv_product_qty = itemView.findViewById(R.id.tv_product_qty);
            tv_product_price = itemView.findViewById(R.id.tv_product_price);
        }
    }
}
