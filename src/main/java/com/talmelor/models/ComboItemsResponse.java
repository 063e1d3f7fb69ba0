/*
 * Serializable holder for one titled group of ComboItems plus the user's choice in it, kept as a
 * selection string and the index of the chosen radio entry.
 */
package com.talmelor.models;

import java.io.Serializable;
import java.util.List;

public class ComboItemsResponse implements Serializable {
    String item_title;
    List<ComboItems> items_list;
    String selection;
    /**
     * Starts at 0, so the first entry counts as chosen until it is set, and nothing checks the
     * value against the size of items_list.
     */
    int radioSelectedItem=0;

    public int getRadioSelectedItem() {
        return radioSelectedItem;
    }

    public void setRadioSelectedItem(int radioSelectedItem) {
        this.radioSelectedItem = radioSelectedItem;
    }

    public String getSelection() {
        return selection;
    }

    public void setSelection(String selection) {
        this.selection = selection;
    }

    public String getItem_title() {
        return item_title;
    }

    public void setItem_title(String item_title) {
        this.item_title = item_title;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up here.
     */
    public List<ComboItems> getItems_list() {
        return items_list;
    }


    public void setItems_list(List<ComboItems> items_list) {
        this.items_list = items_list;
    }

    @Override
    public String toString() {
        // Leaves out radioSelectedItem, so logs show the selection string but not the chosen
        // index.
        return "ComboItemsResponse{" +
                "item_title='" + item_title + '\'' +
                ", items_list=" + items_list +
                ", selection='" + selection + '\'' +
                '}';
    }
}
