/*
 * Opens the toolbar-only plain screen with the title "About".
 */
package com.talmelor.activities;

public class ActivityAbout extends PlainScreenActivity {
    public ActivityAbout() {
        super("About");
    }
}
