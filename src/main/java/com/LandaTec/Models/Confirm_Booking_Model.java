/*
 * Holds the status and message that Gson reads from the confirm_healthpack_booking reply.
 */
package com.LandaTec.Models;

public class Confirm_Booking_Model {

    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
