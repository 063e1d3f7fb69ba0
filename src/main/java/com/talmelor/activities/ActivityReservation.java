/*
 * Opens the toolbar-only plain screen with the title "Reservation".
 */
package com.talmelor.activities;

public class ActivityReservation extends PlainScreenActivity {
    public ActivityReservation() {
        super("Reservation");
    }
}
