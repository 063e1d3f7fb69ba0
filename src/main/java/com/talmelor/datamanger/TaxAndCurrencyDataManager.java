/*
 * Keeps at most one currency row. Saving replaces all of the table's rows with the given one.
 * Reading returns the first stored row, or a new empty CurrencyData when nothing is stored yet.
 */
package com.talmelor.datamanger;

import com.talmelor.models.CurrencyData;

import java.util.Collections;
import java.util.List;

public class TaxAndCurrencyDataManager {
    private final TableDataManager<CurrencyData> currencies;

    TaxAndCurrencyDataManager(TableDataManager<CurrencyData> currencies) {
        this.currencies = currencies;
    }

    /**
     * The stored currency; an empty one (null value) when none is stored yet.
     */
    public CurrencyData getCurrencyData() {
        List<CurrencyData> all = currencies.getAll();
        return all.isEmpty() ? new CurrencyData() : all.get(0);
    }

    public void saveCurrencyData(CurrencyData currencyData) {
        // replaceAll deletes and inserts in one transaction, so a reader never sees an empty table
        // in the middle of a save.
        currencies.replaceAll(Collections.singletonList(currencyData));
    }
}
