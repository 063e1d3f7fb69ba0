package com.talmelor.models;

import java.util.List;

/**
 * The orders answer: status "1" with msg "success" carries the device's orders in data.
 */
public class OrderDetail {
    String status;
    String msg;
    List<Orders> data;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public List<Orders> getData() {
        return data;
    }
}
