/*
 * Holds two parallel lists of strings, item names and item prices, and nothing here keeps their
 * lengths equal or ties a price to a name.
 */
package com.talmelor.models;

import java.util.ArrayList;

public class Menu1 {
    ArrayList<String> Item_name;
    ArrayList<String> Item_price;

    public ArrayList<String> getItem_name() {
        return Item_name;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here.
     */
    public void setItem_name(ArrayList<String> item_name) {
        Item_name = item_name;
    }

    public ArrayList<String> getItem_price() {
        return Item_price;
    }

    public void setItem_price(ArrayList<String> item_price) {
        Item_price = item_price;
    }

    @Override
    public String toString() {
        return "Menu1{" +
                "Item_name=" + Item_name +
                ", Item_price=" + Item_price +
                '}';
    }
}
