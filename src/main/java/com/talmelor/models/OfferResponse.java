/*
 * One offer from the offers endpoint. Gson fills it by the snake_case field names, so each name
 * must match its JSON key exactly. Every field stays the string the JSON gave, so callers parse
 * the percentage, the prices and the expiry themselves. The class is Serializable, so a whole
 * offer can be written out with its fields.
 */
package com.talmelor.models;

import java.io.Serializable;

public class OfferResponse implements Serializable {
    String offer_id;
    String offer_name;
    String menu_image;
    String percentage;
    String actual_price;
    String expiry_date;

    public String getOffer_id() {
        return offer_id;
    }

    public void setOffer_id(String offer_id) {
        this.offer_id = offer_id;
    }

    public String getOffer_name() {
        return offer_name;
    }

    public void setOffer_name(String offer_name) {
        this.offer_name = offer_name;
    }

    public String getMenu_image() {
        return menu_image;
    }

    public void setMenu_image(String menu_image) {
        this.menu_image = menu_image;
    }

    public String getPercentage() {
        return percentage;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getActual_price() {
        return actual_price;
    }

    public void setActual_price(String actual_price) {
        this.actual_price = actual_price;
    }

    public String getExpiry_date() {
        return expiry_date;
    }

    public void setExpiry_date(String expiry_date) {
        this.expiry_date = expiry_date;
    }

    @Override
    public String toString() {
        // Leaves menu_image out, so a logged offer shows its id, name, percentage, price and
        // expiry.
        return "OfferResponse{" +
                "offer_id='" + offer_id + '\'' +
                ", offer_name='" + offer_name + '\'' +
                ", percentage='" + percentage + '\'' +
                ", actual_price='" + actual_price + '\'' +
                ", expiry_date='" + expiry_date + '\'' +
                '}';
    }
}
