/*
 * Opens the toolbar-only plain screen with the title "News".
 */
package com.talmelor.activities;

public class ActivityNews extends PlainScreenActivity {
    public ActivityNews() {
        super("News");
    }
}
