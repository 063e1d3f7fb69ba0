/*
 * Maps one featured menu item to a row of the ORMLite table feature_menu, and every value except
 * the id is stored as a string. The Column constants name the table and most columns, and the
 * annotations below read them, so renaming a constant renames the column used for that field. Two
 * fields, minimum_price and submenu_list, use literal column names instead.
 */
package com.talmelor.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = FeaturedMenuData.Column.MENU_TABLE_NAME)
public class FeaturedMenuData {

    /**
     * These constants must stay compile-time strings because annotation attributes refer to them.
     */
    public interface Column {

        String MENU_TABLE_NAME = "feature_menu";

        String MENU_ID = "menu_id";
        String MENU_NAME = "menu_name";
        String MENU_IMAGE = "menu_image";
        String PRICE = "price";
        String MENU_STATUS = "menu_status";
        String MENU_DESCRIPTION = "menu_description";
        /**
         * Unlike its neighbors this is upper-case, and the table column is named exactly FEATURED.
         */
        String FEATURED = "FEATURED";
        String SERVE_FOR = "serve_for";
        String CATEGORY_ID = "category_id";
    }

    /**
     * The id is not generated, so each item keeps whatever value the caller sets, and a long left
     * unset saves as 0.
     */
    @DatabaseField(columnName = Column.MENU_ID, unique = true, id = true)
    long menu_id;
    @DatabaseField(columnName = Column.MENU_NAME)
    String menu_name;
    @DatabaseField(columnName = Column.MENU_IMAGE)
    String menu_image;
    /**
     * Price and minimum_price are strings, so any numeric checks or sums have to happen outside
     * this class.
     */
    @DatabaseField(columnName = Column.PRICE)
    String price;
    @DatabaseField(columnName = Column.MENU_STATUS)
    String menu_status;
    @DatabaseField(columnName = Column.MENU_DESCRIPTION)
    String menu_description;
    @DatabaseField(columnName = Column.FEATURED)
    String featured;
    @DatabaseField(columnName = Column.SERVE_FOR)
    String serve_for;
    @DatabaseField(columnName = Column.CATEGORY_ID)
    private String category_id;

    public String getMinimum_price() {
        return minimum_price;
    }

    public void setMinimum_price(String minimum_price) {
        this.minimum_price = minimum_price;
    }

    /**
     * The column name is written inline rather than in Column, so a query built from Column
     * constants has no name for it.
     */
    @DatabaseField(columnName = "minimum_price")
    private String minimum_price;

    public String getSubmenu_list() {
        return submenu_list;
    }

    public void setSubmenu_list(String submenu_list) {
        this.submenu_list = submenu_list;
    }

    /**
     * Holds the submenu as a single string in whatever format it arrives, and nothing here splits
     * it into items.
     */
    @DatabaseField(columnName = "submenu_list")
    private String submenu_list;

    public String getMenu_status() {
        return menu_status;
    }

    public void setMenu_status(String menu_status) {
        this.menu_status = menu_status;
    }

    public String getMenu_description() {
        return menu_description;
    }

    public void setMenu_description(String menu_description) {
        this.menu_description = menu_description;
    }

    public String getFeatured() {
        return featured;
    }

    public void setFeatured(String featured) {
        this.featured = featured;
    }

    public String getServe_for() {
        return serve_for;
    }

    public void setServe_for(String serve_for) {
        this.serve_for = serve_for;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public long getMenu_id() {
        return menu_id;
    }

    public void setMenu_id(long menu_id) {
        this.menu_id = menu_id;
    }

    public String getMenu_name() {
        return menu_name;
    }

    public void setMenu_name(String menu_name) {
        this.menu_name = menu_name;
    }

    public String getMenu_image() {
        return menu_image;
    }

    public void setMenu_image(String menu_image) {
        this.menu_image = menu_image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Prints every field except minimum_price.
        return "FeaturedMenuData{" +
                "menu_id=" + menu_id +
                ", menu_name='" + menu_name + '\'' +
                ", menu_image='" + menu_image + '\'' +
                ", price='" + price + '\'' +
                ", menu_status='" + menu_status + '\'' +
                ", menu_description='" + menu_description + '\'' +
                ", featured='" + featured + '\'' +
                ", serve_for='" + serve_for + '\'' +
                ", category_id='" + category_id + '\'' +
                ", submenu_list='" + submenu_list + '\'' +
                '}';
    }
}
