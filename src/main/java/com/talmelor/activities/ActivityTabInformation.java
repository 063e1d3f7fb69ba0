/*
 * Opens the toolbar-only plain screen with the title "Information".
 */
package com.talmelor.activities;

public class ActivityTabInformation extends PlainScreenActivity {
    public ActivityTabInformation() {
        super("Information");
    }
}
