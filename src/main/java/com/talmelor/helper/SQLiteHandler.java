/*
 * Keeps a single payment_methods table of three text columns in its own database file.
 * deleteAllPaymentMethods empties the table and addPaymentMethods inserts one row. Callers can
 * replace the stored set by clearing first and then adding each method. A version change drops the
 * table and recreates it empty.
 */
package com.talmelor.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the payment methods the server offers.
 */
public class SQLiteHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "payment.db";
    public static final String TABLE_PAYMENT = "payment_methods";

    public SQLiteHandler(Context context) {
        // Version 1. Raising it runs onUpgrade, which discards every stored payment method.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // There is no key or unique constraint, so adding the same method twice stores two rows.
        db.execSQL("CREATE TABLE " + TABLE_PAYMENT + " (id TEXT, payment_method TEXT, merchant_key TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAYMENT);
        onCreate(db);
    }

    public void deleteAllPaymentMethods() {
        // A null where clause deletes every row.
        getWritableDatabase().delete(TABLE_PAYMENT, null, null);
    }

    /**
     * The arguments come in the order method, key, id, which is not the order of the table's
     * columns. The put calls below map each one by name.
     */
    public void addPaymentMethods(String method, String key, String id) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("payment_method", method);
        values.put("merchant_key", key);
        getWritableDatabase().insert(TABLE_PAYMENT, null, values);
    }
}
