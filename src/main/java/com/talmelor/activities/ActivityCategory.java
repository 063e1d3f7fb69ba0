/*
 * Opens the toolbar-only plain screen with the title "Category".
 */
package com.talmelor.activities;

public class ActivityCategory extends PlainScreenActivity {
    public ActivityCategory() {
        super("Category");
    }
}
