/*
 * Opens the toolbar-only plain screen with the title "Social".
 */
package com.talmelor.activities;

public class ActivityTabSocial extends PlainScreenActivity {
    public ActivityTabSocial() {
        super("Social");
    }
}
