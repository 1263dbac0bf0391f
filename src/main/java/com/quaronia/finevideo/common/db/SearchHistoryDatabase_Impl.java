/*
 * Backs SearchHistoryDatabase with Room's open helper for one table, search_history, which keeps a
 * keyword and the time it was searched. The delegate built in createOpenHelper creates the table
 * on a new file, stamps IDENTITY_HASH into Room's master table and, where needed, checks the
 * on-disk shape against the entity. It also starts change tracking on each open. Change tracking
 * covers only search_history, and getSearchHistoryDao returns a single lazily made DAO per
 * database object.
 */
package com.quaronia.finevideo.common.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryDao_Impl;

/**
 * Room implementation of SearchHistoryDatabase (found by Room.databaseBuilder under this name): schema
 * version 1 with the single table search_history.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SearchHistoryDatabase_Impl extends SearchHistoryDatabase {
    // Schema fingerprint for version 1, written on creation and given below as both the current
    // and the legacy hash that an open accepts.
    private static final String IDENTITY_HASH = "2f2472f049e01836d670e47fb5c42527";

    // Volatile, so a thread that skips the lock in getSearchHistoryDao never sees a half-built
    // DAO.
    private volatile SearchHistoryDao _searchHistoryDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Version 1 here has to agree with the version in SearchHistoryDatabase's @Database
        // annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // keyword is the primary key, so each keyword has at most one row. searchTime is a
                // non-null integer stored with it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`keyword` TEXT NOT NULL, `searchTime` INTEGER NOT NULL, PRIMARY KEY(`keyword`))");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Later opens compare the stored hash with IDENTITY_HASH. OR REPLACE leaves
                // exactly one row at the default id.
                _db.execSQL("INSERT OR REPLACE INTO " + RoomMasterTable.TABLE_NAME + " (id,identity_hash) VALUES(" + RoomMasterTable.DEFAULT_ID + ", ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Used when Room drops the table instead of migrating, after which every
                // registered callback is notified.
                _db.execSQL("DROP TABLE IF EXISTS `search_history`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Called once after createAllTables on a fresh file, and forwards the creation to
                // any registered callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is kept and tracking is started before the callbacks run, so tracked
                // queries work from the first open.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Clears FTS sync triggers before a migration. With no FTS table here, this finds
                // nothing.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the table found on disk with the entity's columns; a mismatch stops the
            // open instead of reading columns that are not there.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
                // keyword is TEXT, NOT NULL and the first primary-key column. searchTime is
                // INTEGER, NOT NULL and outside the key. Both must match the CREATE TABLE above.
                _columnsSearchHistory.put("keyword", new TableInfo.Column("keyword", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSearchHistory.put("searchTime", new TableInfo.Column("searchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                // Reads the columns, foreign keys and indices that the table on disk really has.
                final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    // Prints the expected and the found table together, so a column such as
                    // searchTime that is missing or has a different type is easy to spot.
                    return new RoomOpenHelper.ValidationResult(false, "search_history(unnamed.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Builds the helper for the configured file name, search_history.db in
        // SearchHistoryDatabase, through the configuration's factory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // A write to search_history is the only change that invalidates observers, since no shadow
        // tables or views are listed.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history");
    }

    @Override
    public void clearAllTables() {
        // Main-thread calls pass only because SearchHistoryDatabase.getInstance allows main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `search_history`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // In finally, so it runs after either outcome of the delete. The checkpoint folds the
            // write-ahead log into the database file, and the cursor is closed at once.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM is not allowed inside a transaction, so it runs only when none is open, and
            // then it compacts the emptied file.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Lists the converters SearchHistoryDao_Impl needs, so that Room can check they were
        // supplied when the database is built.
        _typeConvertersMap.put(SearchHistoryDao.class, SearchHistoryDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Returns an empty set and an empty list: no auto-migration specs or auto migrations exist
        // for this schema.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public SearchHistoryDao getSearchHistoryDao() {
        // Returns without locking once the DAO exists. The second check inside the lock keeps
        // racing first callers from creating two.
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        }
        synchronized (this) {
            if (_searchHistoryDao == null) {
                _searchHistoryDao = new SearchHistoryDao_Impl(this);
            }
            return _searchHistoryDao;
        }
    }
}
