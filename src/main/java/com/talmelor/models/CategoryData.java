/*
 * Read-only category record of id, name and image. It is Serializable so it can be passed through
 * an intent or bundle, and the id selects which stored menu rows a category page shows.
 */
package com.talmelor.models;

import java.io.Serializable;

public class CategoryData implements Serializable {
    String category_id;
    String category_name;
    String category_image;

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public String getCategory_image() {
        return category_image;
    }
}
