package com.talmelor.models;

import java.io.Serializable;
import java.util.List;

/**
 * A combo or lunch special with its groups of options. total_price is the running total while
 * options are picked.
 */
public class Combo implements Serializable {
    String id;
    String name;
    String image;
    String price;
    String status;
    String total_price;
    List<ComboItemsResponse> items;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public List<ComboItemsResponse> getItems() {
        return items;
    }
}
