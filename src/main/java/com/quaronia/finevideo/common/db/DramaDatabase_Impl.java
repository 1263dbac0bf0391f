/*
 * Backs DramaDatabase with Room's open helper. createOpenHelper supplies the callbacks that
 * create, validate, open and drop the LocalDramaItem table. The remaining overrides tell Room
 * which table to track for changes, which converters the DAO needs, and that there are no auto
 * migrations. When the file is first created, createAllTables writes the table and stores
 * IDENTITY_HASH in Room's master table, and later opens compare the stored hash with this one.
 * getDramaDao hands out one DAO per database object, created on the first call.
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

import unnamed.DramaDao;
import unnamed.LocalDramaDaoImpl;

/**
 * Room implementation of DramaDatabase (found by Room.databaseBuilder under this name): schema
 * version 1 with the single table LocalDramaItem.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DramaDatabase_Impl extends DramaDatabase {
    // Fingerprint of the version 1 schema. It is stored on creation and passed twice below, as
    // both the current and the legacy hash, so only this value is accepted on open.
    private static final String IDENTITY_HASH = "7387131da05349932e74c72b53cfb8fd";

    // Volatile so that the unlocked null check in getDramaDao sees a DAO fully built by another
    // thread.
    private volatile DramaDao _dramaDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) sets the schema version to 1, matching the version in DramaDatabase's
        // @Database annotation.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // dramaId is the only primary-key column, so the table holds at most one row per
                // dramaId. coverUrl, dramaName and desc may be null, and every INTEGER column is
                // NOT NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalDramaItem` (`dramaId` TEXT NOT NULL, `coverUrl` TEXT, `dramaName` TEXT, `dramaSourceType` INTEGER NOT NULL, `heatNum` INTEGER NOT NULL, `id` INTEGER NOT NULL, `lockEpisode` INTEGER NOT NULL, `pv` INTEGER NOT NULL, `type` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `totalEpisode` INTEGER NOT NULL, `curEpisode` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`dramaId`))");
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                // Records the schema hash that later opens compare against. OR REPLACE keeps a
                // single row at the default id.
                _db.execSQL("INSERT OR REPLACE INTO " + RoomMasterTable.TABLE_NAME + " (id,identity_hash) VALUES(" + RoomMasterTable.DEFAULT_ID + ", ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Runs when Room discards the table instead of migrating it, and each registered
                // callback is then told of the destructive migration.
                _db.execSQL("DROP TABLE IF EXISTS `LocalDramaItem`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs once, after createAllTables on a new file, to pass the creation on to any
                // registered callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open handle for RoomDatabase and starts change tracking before the
                // callbacks run, so they see a database that is already tracked.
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
                // Removes Room's FTS sync triggers before a migration. This schema has no FTS
                // table, so there are none to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the table found on disk with the entity's columns; a mismatch stops the
            // open instead of reading columns that are not there.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsLocalDramaItem = new HashMap<String, TableInfo.Column>(13);
                // The arguments are name, SQL type, NOT NULL, position in the primary key (1 for
                // dramaId, 0 outside it), default value and origin. They must mirror the CREATE
                // TABLE above exactly, or validation fails.
                _columnsLocalDramaItem.put("dramaId", new TableInfo.Column("dramaId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("dramaName", new TableInfo.Column("dramaName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("dramaSourceType", new TableInfo.Column("dramaSourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("heatNum", new TableInfo.Column("heatNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("lockEpisode", new TableInfo.Column("lockEpisode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("pv", new TableInfo.Column("pv", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("createTime", new TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("totalEpisode", new TableInfo.Column("totalEpisode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("curEpisode", new TableInfo.Column("curEpisode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocalDramaItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocalDramaItem = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocalDramaItem = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoLocalDramaItem = new TableInfo("LocalDramaItem", _columnsLocalDramaItem, _foreignKeysLocalDramaItem, _indicesLocalDramaItem);
                // Reads the live table's columns, foreign keys and indices from the database for
                // the comparison.
                final TableInfo _existingLocalDramaItem = TableInfo.read(_db, "LocalDramaItem");
                if (!_infoLocalDramaItem.equals(_existingLocalDramaItem)) {
                    // The message names the entity and prints both shapes. A drift such as a
                    // missing curEpisode column then shows up between the Expected and Found
                    // parts.
                    return new RoomOpenHelper.ValidationResult(false, "LocalDramaItem(unnamed.DramaHistoryItem).\n"
                            + " Expected:\n" + _infoLocalDramaItem + "\n"
                            + " Found:\n" + _existingLocalDramaItem);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Wraps the callback in a helper for the configured file name, drama_history.db in
        // DramaDatabase, built by the factory the configuration carries.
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
        // Only LocalDramaItem is watched, with no shadow tables or views, so a write to it
        // invalidates only observers of that table.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "LocalDramaItem");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed, which
        // DramaDatabase.getInstance does allow.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `LocalDramaItem`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it happens whether the delete committed or rolled back. The FULL
            // checkpoint copies the write-ahead log into the main file, and close releases the
            // cursor.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer
            // transaction is still open. Otherwise it shrinks the file after the delete.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // When the database is built, Room checks that every converter listed by the DAO
        // implementation has been supplied.
        _typeConvertersMap.put(DramaDao.class, LocalDramaDaoImpl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto migrations: both the spec set and the migration list are empty for this
        // single-version schema.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return Arrays.asList();
    }

    @Override
    public DramaDao getDramaDao() {
        // Fast path without the lock once the DAO exists. The synchronized block checks again, so
        // two first callers still share one instance.
        if (_dramaDao != null) {
            return _dramaDao;
        }
        synchronized (this) {
            if (_dramaDao == null) {
                _dramaDao = new LocalDramaDaoImpl(this);
            }
            return _dramaDao;
        }
    }
}
