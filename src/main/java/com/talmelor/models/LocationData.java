/*
 * Maps one location, with its address, opening and closing times, status and preparation time, to
 * a row of the ORMLite table location. All values but the id are strings, and none has a format
 * check. Opening and closing time each have two pairs of accessors under different names, and both
 * pairs read and write the same field.
 */
package com.talmelor.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = LocationData.Column.TABLE_NAME)
public class LocationData {
    public interface Column {
        String TABLE_NAME = "location";
        String ID = "id";
        String ADDRESS = "address";
        /**
         * Column names are camelCase while prep_time keeps an underscore, and the constants, not
         * the field names, decide what the table uses.
         */
        String OPENING_TIME = "openingTime";
        String CLOSING_TIME = "closingTime";
        String STATUS = "status";
        String PREP_TIME = "prep_time";
    }

    /**
     * generatedId lets the database assign the id on insert, and until then it stays 0.
     */
    @DatabaseField(columnName = Column.ID, generatedId = true)
    long id;

    @DatabaseField(columnName = Column.ADDRESS)
    String address;
    @DatabaseField(columnName = Column.OPENING_TIME)
    String openingTime;
    @DatabaseField(columnName = Column.CLOSING_TIME)
    String closingTime;
    @DatabaseField(columnName = Column.STATUS)
    String status;
    @DatabaseField(columnName = Column.PREP_TIME)
    String prep_time;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getId() {
        return id;
    }

    @Override
    public String toString() {
        // Prints openingTime and closingTime once each, whichever accessor set them.
        return "LocationData{" +
                "id=" + id +
                ", address='" + address + '\'' +
                ", openingTime='" + openingTime + '\'' +
                ", closingTime='" + closingTime + '\'' +
                ", status='" + status + '\'' +
                ", prep_time='" + prep_time + '\'' +
                '}';
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Alias of getOpeningTime, and both return openingTime.
     */
    public String getOpening_time() {
        return openingTime;
    }

    /**
     * Alias of setOpeningTime, and a later call to either one overwrites the value the other set.
     */
    public void setOpening_time(String opening_time) {
        this.openingTime = opening_time;
    }

    /**
     * Alias of getClosingTime and setClosingTime below, on the same closingTime field.
     */
    public String getClosing_time() {
        return closingTime;
    }

    public void setClosing_time(String closing_time) {
        this.closingTime = closing_time;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public void setOpeningTime(String openingTime) {
        this.openingTime = openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public void setClosingTime(String closingTime) {
        this.closingTime = closingTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPrep_time() {
        return prep_time;
    }

    public void setPrep_time(String prep_time) {
        this.prep_time = prep_time;
    }
}
