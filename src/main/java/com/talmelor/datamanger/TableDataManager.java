package com.talmelor.datamanger;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;

import java.sql.SQLException;
import java.util.List;

/**
 * Reads and replaces the rows of one table of the DataManager store.
 */
public class TableDataManager<T> {
    private final DataManager dataManager;
    private final Dao<T, ?> dao;

    TableDataManager(DataManager dataManager, Class<T> type) {
        this.dataManager = dataManager;
        try {
            this.dao = dataManager.getDao(type);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<T> getAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The rows whose column holds the given value.
     */
    public List<T> getWhere(String column, Object value) {
        try {
            return dao.queryForEq(column, value);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Replaces every stored row with the given ones, in one transaction.
     */
    public void replaceAll(List<T> rows) {
        try {
            TransactionManager.callInTransaction(dataManager.getConnectionSource(), () -> {
                dao.deleteBuilder().delete();
                for (T row : rows) {
                    dao.create(row);
                }
                return null;
            });
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
