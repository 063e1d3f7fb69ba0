/*
 * One option inside a combo group: its display name, image and price, plus two pick markers, a
 * checked flag and a radio selection index. The price has a setter, so a screen can rewrite it
 * after the option is parsed, and the class is Serializable like its Combo.
 */
package com.talmelor.models;

import java.io.Serializable;

/**
 * One option of a combo group. radioSelectedItem is 0 while the option is not picked.
 */
public class ComboItems implements Serializable {
    String name;
    String image;
    String price;
    boolean checked;
    /**
     * Starts at 0, the not-picked value. Any other value marks this option as the picked one.
     */
    int radioSelectedItem = 0;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getRadioSelectedItem() {
        return radioSelectedItem;
    }

    public void setRadioSelectedItem(int radioSelectedItem) {
        this.radioSelectedItem = radioSelectedItem;
    }

    @Override
    public String toString() {
        // Leaves the image out, so a logged option shows only its name, price and checked state.
        return "ComboItems{" +
                "name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", checked=" + checked +
                '}';
    }
}
