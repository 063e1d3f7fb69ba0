/*
 * Read-only holder for a plain server reply: a status string and a message, with no setters.
 * toString prints both in quotes for logging, and a null value shows as null.
 */
package com.talmelor.models;

/**
 * Plain server answer: status "1" or "0" and a message.
 */
public class ApiResponse {
    String status;
    String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
