/*
 * Runs a JSON POST as an AsyncTask. The callback's preExecute runs on the main thread before the
 * request. The connect, write and read happen on a background thread. postExecute gets the body
 * back on the main thread. The callback receives null for every failure, whether it is a network
 * error, a bad URL, a missing body or a status of 400 or above. Each task instance can be executed
 * only once, as AsyncTask allows.
 */
package com.talmelor.httpConnect;

import android.os.AsyncTask;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a JSON body to the given URL and hands the answer to the callback, or null when the
 * request fails or the server answers with an error status.
 */
public class HttpConnectionPost extends AsyncTask<Void, Void, String> {
    private final JSONObject body;
    private final HttpCallBack httpCallBack;
    private final String url;

    /**
     * A null body is not rejected here. It fails inside doInBackground's catch and reaches the
     * callback as null.
     */
    public HttpConnectionPost(JSONObject body, HttpCallBack httpCallBack, String url) {
        this.body = body;
        this.httpCallBack = httpCallBack;
        this.url = url;
    }

    @Override
    protected void onPreExecute() {
        httpCallBack.preExecute();
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // 15 seconds to connect and 15 more for each read, so a silent server costs up to 30
            // seconds before null.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // Closing the stream finishes the request body before getResponseCode reads the
            // answer.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // An error status gives null without reading its body, so the callback cannot tell it
            // apart from a network failure.
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            // The shared reader joins the lines without newlines, so a multi-line answer arrives
            // as one line.
            return HttpGetRequestService.read(connection);
        } catch (Exception e) {
            Log.w("HttpConnectionPost", "request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                // Runs on every path, including early returns and exceptions, so the connection is
                // always released.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String response) {
        httpCallBack.postExecute(response);
    }
}
