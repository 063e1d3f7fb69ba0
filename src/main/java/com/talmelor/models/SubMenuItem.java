package com.talmelor.models;

/**
 * One choice of a menu item, built from the names and prices of its submenu_list.
 */
public class SubMenuItem {
    String name;
    String price;
    boolean checked;

    public SubMenuItem(String name, String price) {
        this.name = name;
        this.price = price;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public String toString() {
        return "SubMenuItem{" +
                "name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", checked=" + checked +
                '}';
    }
}
