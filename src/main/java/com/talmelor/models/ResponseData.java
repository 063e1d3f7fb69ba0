package com.talmelor.models;

/**
 * The sign-up answer: status and the message shown to the user.
 */
public class ResponseData {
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
        return "ResponseData{" +
                "status='" + status + '\'' +
                ", msg='" + msg + '\'' +
                '}';
    }
}
