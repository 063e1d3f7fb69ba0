/*
 * Opens the toolbar-only plain screen with the title "Gallery".
 */
package com.talmelor.activities;

public class ActivityGallery extends PlainScreenActivity {
    public ActivityGallery() {
        super("Gallery");
    }
}
