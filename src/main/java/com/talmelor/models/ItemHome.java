package com.talmelor.models;

/**
 * A tile of the home grid: its label and a drawable resource id.
 */
public class ItemHome {
    private String name;
    private int thumbnail;

    public ItemHome(String name, int thumbnail) {
        this.name = name;
        this.thumbnail = thumbnail;
    }

    public String getName() {
        return name;
    }

    public int getThumbnail() {
        return thumbnail;
    }
}
