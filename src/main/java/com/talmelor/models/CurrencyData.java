package com.talmelor.models;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The currency the prices are shown in; value is its symbol, such as "$".
 */
@DatabaseTable(tableName = CurrencyData.Column.TABLE_NAME)
public class CurrencyData {
    public interface Column {
        String TABLE_NAME = "currency";
        String ID = "id";
        String NAME = "name";
        String VALUE = "value";
    }

    @DatabaseField(columnName = Column.ID, generatedId = true)
    long id;
    @DatabaseField(columnName = Column.NAME)
    String name;
    @DatabaseField(columnName = Column.VALUE)
    String value;

    public String getValue() {
        return value;
    }
}
