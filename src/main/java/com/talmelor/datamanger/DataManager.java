/*
 * Creates and opens the SQLite database behind ORMLite and hands out one accessor per stored
 * model. On first creation, every class in TABLES gets its table. On a version change, every table
 * is dropped and then created again. Any SQLException is rethrown unchecked as
 * IllegalStateException. Each getter call builds a new accessor over this same helper.
 */
package com.talmelor.datamanger;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.talmelor.models.CurrencyData;
import com.talmelor.models.FeaturedMenuData;
import com.talmelor.models.LocationData;
import com.talmelor.models.Loyalty;

import java.sql.SQLException;

/**
 * The ORMLite store of what FoodKiwiService syncs from the server: loyalty programs, locations,
 * menu and currency.
 */
public class DataManager extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "talmelor.db";
    /**
     * Raising this runs onUpgrade on existing installs, which throws away all stored rows of these
     * four tables.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * A model has a table only if it is listed here. onCreate and onUpgrade both loop over this
     * array.
     */
    private static final Class<?>[] TABLES = {Loyalty.class, LocationData.class, FeaturedMenuData.class, CurrencyData.class};

    public DataManager(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                // IfNotExists keeps this harmless when the upgrade path calls onCreate again.
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument ignores errors, so a table that is already missing does not
                // stop the rest from being dropped.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Tables are recreated empty. The data comes back only through the next sync that stores
        // it again.
        onCreate(database, connectionSource);
    }

    public TableDataManager<Loyalty> getLoyaltyDataManager() {
        return new TableDataManager<>(this, Loyalty.class);
    }

    public TableDataManager<LocationData> getLocationDataManager() {
        return new TableDataManager<>(this, LocationData.class);
    }

    public TableDataManager<FeaturedMenuData> getMenuDataManager() {
        return new TableDataManager<>(this, FeaturedMenuData.class);
    }

    public TaxAndCurrencyDataManager getTaxAndCurrencyDataManager() {
        // Currency rows go through a wrapper that treats the table as holding a single value.
        return new TaxAndCurrencyDataManager(new TableDataManager<>(this, CurrencyData.class));
    }
}
