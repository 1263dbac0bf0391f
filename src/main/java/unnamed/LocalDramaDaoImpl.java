/*
 * A Room data access object for the LocalDramaItem table that maps each DramaHistoryItem to
 * thirteen columns. Three statement adapters are built once in the constructor and serve insert,
 * delete and update. Each of these writes runs inside its own transaction, which commits only if
 * the adapter call returns normally. The two queries return coroutine Flows that rerun their
 * SELECT whenever Room reports a change to LocalDramaItem, reading each row back into a new
 * DramaHistoryItem by column name.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

public final class LocalDramaDaoImpl implements DramaDao {
    /**
     * The database that all adapters and queries run against; the adapters below are created with
     * this same instance.
     */
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<DramaHistoryItem> __deletionAdapterOfDramaHistoryItem;
    private final EntityInsertionAdapter<DramaHistoryItem> __insertionAdapterOfDramaHistoryItem;
    private final EntityDeletionOrUpdateAdapter<DramaHistoryItem> __updateAdapterOfDramaHistoryItem;

    public LocalDramaDaoImpl(final RoomDatabase __db) {
        this.__db = __db;
        // Binds parameters 1 to 13 in the same column order as the INSERT list; the four string
        // fields use bindNull when null, and each numeric field is bound with bindLong.
        this.__insertionAdapterOfDramaHistoryItem = new EntityInsertionAdapter<DramaHistoryItem>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, DramaHistoryItem value) {
                // Parameter indexes are 1-based and match the positions of the ? placeholders.
                if (value.getDramaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getDramaId());
                }
                if (value.getCoverUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCoverUrl());
                }
                if (value.getDramaName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDramaName());
                }
                statement.bindLong(4, value.getDramaSourceType());
                statement.bindLong(5, value.getHeatNum());
                statement.bindLong(6, value.getId());
                statement.bindLong(7, value.getLockEpisode());
                statement.bindLong(8, value.getPv());
                statement.bindLong(9, value.getType());
                statement.bindLong(10, value.getCreateTime());
                statement.bindLong(11, value.getTotalEpisode());
                statement.bindLong(12, value.getCurEpisode());
                if (value.getDesc() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDesc());
                }
            }

            // OR ABORT makes a constraint conflict fail this statement with an exception instead
            // of replacing an existing row.
            @Override
            public String createQuery() {
                return "INSERT OR ABORT INTO `LocalDramaItem` (`dramaId`,`coverUrl`,`dramaName`,`dramaSourceType`,`heatNum`,`id`,`lockEpisode`,`pv`,`type`,`createTime`,`totalEpisode`,`curEpisode`,`desc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Only dramaId is bound, because the DELETE matches rows by that column alone.
        this.__deletionAdapterOfDramaHistoryItem = new EntityDeletionOrUpdateAdapter<DramaHistoryItem>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, DramaHistoryItem value) {
                // A null dramaId binds SQL NULL, and dramaId = NULL is never true in SQLite, so no
                // row is deleted.
                if (value.getDramaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getDramaId());
                }
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `LocalDramaItem` WHERE `dramaId` = ?";
            }
        };
        // Binds the 13 SET values in column order and then dramaId again as parameter 14 for the
        // WHERE clause, so the row is located by the item's current dramaId and that id cannot be
        // changed through update.
        this.__updateAdapterOfDramaHistoryItem = new EntityDeletionOrUpdateAdapter<DramaHistoryItem>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, DramaHistoryItem value) {
                if (value.getDramaId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getDramaId());
                }
                if (value.getCoverUrl() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getCoverUrl());
                }
                if (value.getDramaName() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getDramaName());
                }
                statement.bindLong(4, value.getDramaSourceType());
                statement.bindLong(5, value.getHeatNum());
                statement.bindLong(6, value.getId());
                statement.bindLong(7, value.getLockEpisode());
                statement.bindLong(8, value.getPv());
                statement.bindLong(9, value.getType());
                statement.bindLong(10, value.getCreateTime());
                statement.bindLong(11, value.getTotalEpisode());
                statement.bindLong(12, value.getCurEpisode());
                if (value.getDesc() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, value.getDesc());
                }
                if (value.getDramaId() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, value.getDramaId());
                }
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `LocalDramaItem` SET `dramaId` = ?,`coverUrl` = ?,`dramaName` = ?,`dramaSourceType` = ?,`heatNum` = ?,`id` = ?,`lockEpisode` = ?,`pv` = ?,`type` = ?,`createTime` = ?,`totalEpisode` = ?,`curEpisode` = ?,`desc` = ? WHERE `dramaId` = ?";
            }
        };
    }

    /**
     * A blocking write: Room's assertNotSuspendingTransaction rejects the call when it is made
     * from inside a suspending transaction, and then the insert runs in its own transaction.
     */
    @Override
    public void insert(final DramaHistoryItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfDramaHistoryItem.insert(item);
            // Reached only if the insert did not throw; without this mark, endTransaction rolls
            // the work back.
            this.__db.setTransactionSuccessful();
        } finally {
            // endTransaction in finally always closes the transaction, committing if it was marked
            // successful and rolling back otherwise, for example after an OR ABORT conflict.
            this.__db.endTransaction();
        }
    }

    @Override
    public void delete(final DramaHistoryItem item) {
        this.__db.assertNotSuspendingTransaction();
        // A delete that throws never reaches setTransactionSuccessful, so endTransaction rolls it
        // back.
        this.__db.beginTransaction();
        try {
            // handle binds the item's dramaId and runs the DELETE; an item whose dramaId matches
            // no row leaves the table unchanged.
            this.__deletionAdapterOfDramaHistoryItem.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final DramaHistoryItem item) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Rows with a different dramaId are left alone, and a missing row is not inserted.
            this.__updateAdapterOfDramaHistoryItem.handle(item);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Emits the whole table with the highest createTime first, and emits again after any change to
     * LocalDramaItem; an empty table yields an empty list.
     */
    @Override
    public Flow<List<DramaHistoryItem>> getAllDramas() {
        // The query takes no parameters, hence the argument count of 0; Room pools this statement,
        // and it is reused for every emission.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalDramaItem ORDER BY createTime DESC", 0);
        // false means the query is not wrapped in a transaction; the table-name array is what Room
        // watches to trigger a rerun.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"LocalDramaItem"}, new Callable<List<DramaHistoryItem>>() {
            // Releasing here rather than after call() keeps the statement alive for later reruns,
            // and returns it to the pool only once the Callable itself is garbage collected.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<DramaHistoryItem> call() throws Exception {
                // Runs the query without a cancellation signal; the cursor is closed in finally
                // even if mapping throws.
                Cursor _cursor = DBUtil.query(LocalDramaDaoImpl.this.__db, _statement, false, null);
                try {
                    // Column positions are looked up by name once per run and throw if a column is
                    // missing, so the column order of SELECT * does not matter.
                    int _cursorIndexOfDramaId = CursorUtil.getColumnIndexOrThrow(_cursor, "dramaId");
                    int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
                    int _cursorIndexOfDramaName = CursorUtil.getColumnIndexOrThrow(_cursor, "dramaName");
                    int _cursorIndexOfDramaSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dramaSourceType");
                    int _cursorIndexOfHeatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "heatNum");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfLockEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "lockEpisode");
                    int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
                    int _cursorIndexOfCurEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "curEpisode");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    // Sized to the row count up front so the list does not grow during the loop.
                    List<DramaHistoryItem> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Nullable text columns are checked with isNull before reading; numeric
                        // columns are read without that check.
                        String _tmpDramaId = _cursor.isNull(_cursorIndexOfDramaId) ? null : _cursor.getString(_cursorIndexOfDramaId);
                        String _tmpCoverUrl = _cursor.isNull(_cursorIndexOfCoverUrl) ? null : _cursor.getString(_cursorIndexOfCoverUrl);
                        String _tmpDramaName = _cursor.isNull(_cursorIndexOfDramaName) ? null : _cursor.getString(_cursorIndexOfDramaName);
                        int _tmpDramaSourceType = _cursor.getInt(_cursorIndexOfDramaSourceType);
                        int _tmpHeatNum = _cursor.getInt(_cursorIndexOfHeatNum);
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        int _tmpLockEpisode = _cursor.getInt(_cursorIndexOfLockEpisode);
                        int _tmpPv = _cursor.getInt(_cursorIndexOfPv);
                        int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        // createTime is the only column read as a long; the other numeric columns
                        // are read as int.
                        long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        int _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
                        int _tmpCurEpisode = _cursor.getInt(_cursorIndexOfCurEpisode);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        // Constructor arguments follow the same thirteen-column order as the
                        // bindings above.
                        DramaHistoryItem _item = new DramaHistoryItem(_tmpDramaId, _tmpCoverUrl, _tmpDramaName, _tmpDramaSourceType, _tmpHeatNum, _tmpId, _tmpLockEpisode, _tmpPv, _tmpType, _tmpCreateTime, _tmpTotalEpisode, _tmpCurEpisode, _tmpDesc);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * Emits the first row whose dramaId equals the given id, or null when none matches, and emits
     * again on every change to LocalDramaItem.
     */
    @Override
    public Flow<DramaHistoryItem> getDramaById(long id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM LocalDramaItem WHERE dramaId = ?", 1);
        // id is bound as an integer value to the single placeholder, and every rerun of the Flow
        // reuses that same binding.
        _statement.bindLong(1, id);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"LocalDramaItem"}, new Callable<DramaHistoryItem>() {
            // Same pooled-statement release as in getAllDramas, tied to this Callable's garbage
            // collection.
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public DramaHistoryItem call() throws Exception {
                DramaHistoryItem _result;
                Cursor _cursor = DBUtil.query(LocalDramaDaoImpl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfDramaId = CursorUtil.getColumnIndexOrThrow(_cursor, "dramaId");
                    int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
                    int _cursorIndexOfDramaName = CursorUtil.getColumnIndexOrThrow(_cursor, "dramaName");
                    int _cursorIndexOfDramaSourceType = CursorUtil.getColumnIndexOrThrow(_cursor, "dramaSourceType");
                    int _cursorIndexOfHeatNum = CursorUtil.getColumnIndexOrThrow(_cursor, "heatNum");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfLockEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "lockEpisode");
                    int _cursorIndexOfPv = CursorUtil.getColumnIndexOrThrow(_cursor, "pv");
                    int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
                    int _cursorIndexOfTotalEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "totalEpisode");
                    int _cursorIndexOfCurEpisode = CursorUtil.getColumnIndexOrThrow(_cursor, "curEpisode");
                    int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "desc");
                    // Only the first row is read; any further matching rows are ignored.
                    if (_cursor.moveToFirst()) {
                        String _tmpDramaId = _cursor.isNull(_cursorIndexOfDramaId) ? null : _cursor.getString(_cursorIndexOfDramaId);
                        String _tmpCoverUrl = _cursor.isNull(_cursorIndexOfCoverUrl) ? null : _cursor.getString(_cursorIndexOfCoverUrl);
                        String _tmpDramaName = _cursor.isNull(_cursorIndexOfDramaName) ? null : _cursor.getString(_cursorIndexOfDramaName);
                        int _tmpDramaSourceType = _cursor.getInt(_cursorIndexOfDramaSourceType);
                        int _tmpHeatNum = _cursor.getInt(_cursorIndexOfHeatNum);
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        int _tmpLockEpisode = _cursor.getInt(_cursorIndexOfLockEpisode);
                        int _tmpPv = _cursor.getInt(_cursorIndexOfPv);
                        int _tmpType = _cursor.getInt(_cursorIndexOfType);
                        long _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                        int _tmpTotalEpisode = _cursor.getInt(_cursorIndexOfTotalEpisode);
                        int _tmpCurEpisode = _cursor.getInt(_cursorIndexOfCurEpisode);
                        String _tmpDesc = _cursor.isNull(_cursorIndexOfDesc) ? null : _cursor.getString(_cursorIndexOfDesc);
                        _result = new DramaHistoryItem(_tmpDramaId, _tmpCoverUrl, _tmpDramaName, _tmpDramaSourceType, _tmpHeatNum, _tmpId, _tmpLockEpisode, _tmpPv, _tmpType, _tmpCreateTime, _tmpTotalEpisode, _tmpCurEpisode, _tmpDesc);
                    } else {
                        // When no row matches, the result is null and no exception is thrown.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * This DAO needs no type converters, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
