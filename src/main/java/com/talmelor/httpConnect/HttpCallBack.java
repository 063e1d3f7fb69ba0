package com.talmelor.httpConnect;

public interface HttpCallBack {
    void preExecute();

    /**
     * Gets the response body, or null when the request failed.
     */
    void postExecute(String response);
}
