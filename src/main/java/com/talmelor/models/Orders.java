/*
 * One order from OrderDetail's data list. Gson maps the snake_case keys, and dates and amounts
 * stay unparsed strings.
 */
package com.talmelor.models;

public class Orders {
    String order_id;
    String order_date;
    String total_amount;
    String order_status;

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public String getOrder_status() {
        return order_status;
    }
}
