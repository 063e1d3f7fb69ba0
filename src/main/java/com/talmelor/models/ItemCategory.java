/*
 * Plain holder for a category's id, name and image string. It is filled either by the
 * three-argument constructor or by setters after the no-argument one.
 */
package com.talmelor.models;

public class ItemCategory {
    private String CategoryId;
    private String CategoryName;
    private String CategoryImage;

    public ItemCategory(String categoryId, String categoryName, String categoryImage) {
        // The parameters start lower-case, so these bare names reach the capitalized fields
        // without this.
        CategoryId = categoryId;
        CategoryName = categoryName;
        CategoryImage = categoryImage;
    }


    /**
     * Leaves all three fields null until the setters run.
     */
    public ItemCategory() {
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryImage(String categoryImage) {
        CategoryImage = categoryImage;
    }

    public String getCategoryImage() {
        return CategoryImage;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String categoryId) {
        CategoryId = categoryId;
    }
}
