/*
 * Keeps the shopping cart in a local SQLite table. The writable database opens lazily on first use
 * and reopens after close, so callers never have to open it first. Reads return each line as a
 * list of Objects in a fixed slot order built by row, and callers index into it by position.
 * Writes either insert a new line or change the quantity and total of the line that matches both
 * id and name. Lines come back in insertion order through the autoincrement row_id.
 */
package com.talmelor.utilities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The cart. Each row is one cart line: 0 id (the product or combo id), 1 name (the description),
 * 2 quantity, 3 line total, 4 unit price, 5 image.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "cart.db";
    private static final String TABLE = "cart";
    private SQLiteDatabase db;

    public DBHelper(Context context) {
        // Schema version 1. Raising it runs onUpgrade, which drops the cart and recreates it
        // empty.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The key is row_id, not id, so several lines may share a product or combo id and are told
        // apart by name.
        db.execSQL("CREATE TABLE " + TABLE + " (row_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER, name TEXT,"
                + " quantity INTEGER, total REAL, price REAL, image TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    public void openDataBase() {
        db = getWritableDatabase();
    }

    public boolean isOpen() {
        return db != null && db.isOpen();
    }

    @Override
    public synchronized void close() {
        super.close();
        // Clearing db makes isOpen false, so database() opens a fresh handle instead of using the
        // closed one.
        db = null;
    }

    /**
     * Every query and write goes through here, so openDataBase is needed only to open the handle
     * ahead of time.
     */
    private SQLiteDatabase database() {
        if (!isOpen()) {
            openDataBase();
        }
        return db;
    }

    public boolean isDataExist(long id) {
        // Matches on id alone, so it is true when any line, menu item or combo, carries that id.
        try (Cursor cursor = database().rawQuery("SELECT id FROM " + TABLE + " WHERE id = ?", new String[]{String.valueOf(id)})) {
            return cursor.getCount() > 0;
        }
    }

    public ArrayList<ArrayList<Object>> getAllData() {
        ArrayList<ArrayList<Object>> rows = new ArrayList<>();
        // The column order here fixes the slot order that row reads by index.
        try (Cursor cursor = database().rawQuery("SELECT id, name, quantity, total, price, image FROM " + TABLE + " ORDER BY row_id", null)) {
            while (cursor.moveToNext()) {
                rows.add(row(cursor));
            }
        }
        return rows;
    }

    /**
     * The first line with that name, or an empty list.
     */
    public ArrayList<Object> getDataByName(String name) {
        try (Cursor cursor = database().rawQuery("SELECT id, name, quantity, total, price, image FROM " + TABLE + " WHERE name = ? ORDER BY row_id", new String[]{name})) {
            // The name must match exactly. When several lines share it, the lowest row_id, the
            // oldest line, is returned.
            return cursor.moveToFirst() ? row(cursor) : new ArrayList<>();
        }
    }

    private ArrayList<Object> row(Cursor cursor) {
        ArrayList<Object> row = new ArrayList<>();
        // Slot types are 0 Long, 1 String, 2 Integer, 3 and 4 Double, 5 String. Callers must cast
        // to these boxed types, for example (Integer) row.get(2) for the quantity.
        row.add(cursor.getLong(0));
        row.add(cursor.getString(1));
        row.add(cursor.getInt(2));
        row.add(cursor.getDouble(3));
        row.add(cursor.getDouble(4));
        row.add(cursor.getString(5));
        return row;
    }

    /**
     * Updates only the line with that id and name, so a menu item and a combo that share an id,
     * or one combo with other picks, keep their own lines.
     */
    public void updateData(long id, String name, int quantity, double total) {
        ContentValues values = new ContentValues();
        values.put("quantity", quantity);
        values.put("total", total);
        // When no line has both this id and this name, nothing changes and no line is added.
        database().update(TABLE, values, "id = ? AND name = ?", new String[]{String.valueOf(id), name});
    }

    public void addData(long id, String name, int quantity, double total, double price, String image) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("name", name);
        values.put("quantity", quantity);
        values.put("total", total);
        values.put("price", price);
        values.put("image", image);
        // Inserts without looking for an existing line, so calling it for a line that already
        // exists leaves two lines with the same id and name.
        database().insert(TABLE, null, values);
    }

    public void deleteAllData() {
        // A null where clause removes every line. AUTOINCREMENT keeps its counter, so later
        // row_ids keep rising after the cart is emptied.
        database().delete(TABLE, null, null);
    }
}
