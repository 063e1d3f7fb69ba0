/*
 * Reads the latest version string in the background and, back on the main thread, compares it
 * numerically with currentVersion. Only when the server's number is higher does it show a dialog
 * that cannot be dismissed by back or an outside tap. A failed fetch, or a reply without a version
 * key, logs a warning and returns null, so nothing is shown.
 */
package com.talmelor.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.talmelor.httpConnect.Cons;
import com.talmelor.httpConnect.HttpGetRequestService;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for the latest app version; when it is newer than currentVersion, a dialog
 * offers the update.
 */
public class ForceUpdateAsync extends AsyncTask<String, String, String> {
    private final String currentVersion;
    private final Context context;

    public ForceUpdateAsync(String currentVersion, Context context) {
        this.currentVersion = currentVersion;
        this.context = context;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String body = HttpGetRequestService.read((HttpURLConnection) new URL(Cons.LATEST_VERSION).openConnection());
            return new JSONObject(body).getString("version");
        } catch (Exception e) {
            Log.w("ForceUpdateAsync", "latest version unknown: " + e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(String latestVersion) {
        // Both strings are parsed as floats. With a server version of "2.1" and a current version
        // of "2.0", 2.1 > 2.0, so the dialog shows; equal versions show nothing.
        if (latestVersion != null && Float.parseFloat(latestVersion) > Float.parseFloat(currentVersion)) {
            showForceUpdateDialog(latestVersion);
        }
    }

    private void showForceUpdateDialog(String latestVersion) {
        // Since cancelable is off, only the buttons close the dialog. Later just cancels it, and
        // Update opens a market: view intent for this app's own package name.
        new AlertDialog.Builder(context)
                .setTitle("Update available")
                .setMessage("Version " + latestVersion + " is available. Please update the app.")
                .setCancelable(false)
                .setPositiveButton("Update", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + context.getPackageName()))))
                .setNegativeButton("Later", (dialog, which) -> dialog.cancel())
                .show();
    }
}
