package com.talmelor.httpConnect;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests the URL given to execute() with the given method and hands the body to the callback,
 * or null when the request fails or the server answers with an error status.
 */
public class HttpGetRequestService extends AsyncTask<String, Void, String> {
    private final String method;
    private final HttpCallBack httpCallBack;

    public HttpGetRequestService(String method, HttpCallBack httpCallBack) {
        this.method = method;
        this.httpCallBack = httpCallBack;
    }

    @Override
    protected void onPreExecute() {
        httpCallBack.preExecute();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() >= 400) {
                return null;
            }
            return read(connection);
        } catch (Exception e) {
            Log.w("HttpGetRequestService", "request failed: " + e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * The body of the connection's answer, its lines joined.
     */
    public static String read(HttpURLConnection connection) throws java.io.IOException {
        StringBuilder body = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                body.append(line);
            }
        }
        return body.toString();
    }

    @Override
    protected void onPostExecute(String response) {
        httpCallBack.postExecute(response);
    }
}
