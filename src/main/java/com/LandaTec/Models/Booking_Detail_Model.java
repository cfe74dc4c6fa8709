/*
 * Mirrors the JSON reply of the booking_details call, which Gson fills by matching each private
 * field to the key spelled the same way. The reply carries a status, a message and a list of data
 * entries. Each entry holds one order_detail with its products, amounts, promocode, payment type,
 * invoice link, address and GST values. There are no setters, so values come only from parsing. A
 * key absent from the reply leaves its field null, or 0 for payment_type.
 */
package com.LandaTec.Models;

import java.util.List;

public class Booking_Detail_Model {

    private int status;
    private String message;
    /**
     * Null when the reply omits data, as an error reply with only status and message does.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private OrderDetail order_detail;

        public OrderDetail getOrder_detail() {
            return order_detail;
        }

        public static class OrderDetail {

            private List<ProductsBean> products;
            /**
             * Money values arrive as strings such as "430.25", so any arithmetic on them needs
             * parsing first.
             */
            private String total_amount;
            private String discount_amount;
            private String delivery_amount;
            private String final_amount;
            private String promocode;
            private String promo_amount;
            /**
             * An int, unlike the amounts: the tests send 1 for cash on delivery and 2 for online.
             */
            private int payment_type;
            private String download_invoice;
            private AddressBean address;
            private String gst_amount;
            private String gst_percentage;

            public List<ProductsBean> getProducts() {
                return products;
            }

            public String getTotal_amount() {
                return total_amount;
            }

            public String getDiscount_amount() {
                return discount_amount;
            }

            public String getDelivery_amount() {
                return delivery_amount;
            }

            public String getFinal_amount() {
                return final_amount;
            }

            public String getPromocode() {
                return promocode;
            }

            public String getPromo_amount() {
                return promo_amount;
            }

            public int getPayment_type() {
                return payment_type;
            }

            public String getDownload_invoice() {
                return download_invoice;
            }

            public AddressBean getAddress() {
                return address;
            }

            public String getGst_amount() {
                return gst_amount;
            }

            public String getGst_percentage() {
                return gst_percentage;
            }

            public static class AddressBean {

                private String full_address;

                public String getFull_address() {
                    return full_address;
                }
            }

            public static class ProductsBean {

                private String name;
                /**
                 * Kept as strings, like the order amounts.
                 */
                private String quantity;
                private String price;

                public String getName() {
                    return name;
                }

                public String getQuantity() {
                    return quantity;
                }

                public String getPrice() {
                    return price;
                }
            }
        }
    }
}
