/*
 * Wraps one CategoryData value behind a plain getter and setter.
 */
package com.talmelor.models;

public class Category {
    CategoryData category;

    public CategoryData getCategory() {
        return category;
    }

    public void setCategory(CategoryData category) {
        this.category = category;
    }
}
