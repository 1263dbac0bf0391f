/*
 * Implements SearchHistoryDao on Room. The constructor builds two statement adapters once; both
 * bind an entity's keyword and searchTime. insert and update each run one adapter inside a
 * transaction. getAll returns a Flow whose Callable reads the whole table into entities.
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

/**
 * Room DAO mapping SearchHistoryEntity to the search_history table.
 */
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SearchHistoryEntity> __insertionAdapterOfSearchHistoryEntity;
    private final EntityDeletionOrUpdateAdapter<SearchHistoryEntity> __updateAdapterOfSearchHistoryEntity;

    public SearchHistoryDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryEntity value) {
                // Bind indices are 1-based and follow the column list in createQuery: 1 is
                // keyword, 2 is searchTime.
                statement.bindString(1, value.getKeyword());
                statement.bindLong(2, value.getSearchTime());
            }

            // OR IGNORE leaves an already stored keyword as it is.
            @Override
            public String createQuery() {
                return "INSERT OR IGNORE INTO `search_history` (`keyword`,`searchTime`) VALUES (?,?)";
            }
        };
        // handle binds the entity and runs the UPDATE, finding the row by keyword, which is the
        // primary key.
        this.__updateAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement, SearchHistoryEntity value) {
                statement.bindString(1, value.getKeyword());
                statement.bindLong(2, value.getSearchTime());
                // Index 3 is the WHERE parameter: the row of this keyword.
                statement.bindString(3, value.getKeyword());
            }

            @Override
            public String createQuery() {
                // Setting keyword to its own value leaves the key unchanged; when no row has the
                // keyword, nothing changes.
                return "UPDATE OR ABORT `search_history` SET `keyword` = ?,`searchTime` = ? WHERE `keyword` = ?";
            }
        };
    }

    @Override
    public void insert(final SearchHistoryEntity entity) {
        // Room's check that this blocking write is not made inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        // The write is one unit: setTransactionSuccessful commits it, and if the adapter throws
        // first, endTransaction in finally rolls it back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfSearchHistoryEntity.insert(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void update(final SearchHistoryEntity entity) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            this.__updateAdapterOfSearchHistoryEntity.handle(entity);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * Newest searchTime first; the flow re-runs the query whenever search_history changes.
     */
    @Override
    public Flow<List<SearchHistoryEntity>> getAll() {
        // The query has no bind arguments. One statement serves every re-run of the flow and is
        // released only when the Callable is finalized.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM search_history ORDER BY searchTime DESC", 0);
        // false runs the query outside a transaction; the table array tells Room's invalidation
        // tracker which changes trigger a new query.
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"search_history"}, new Callable<List<SearchHistoryEntity>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<SearchHistoryEntity> call() throws Exception {
                Cursor _cursor = DBUtil.query(SearchHistoryDao_Impl.this.__db, _statement, false, null);
                try {
                    // Looking the columns up by name throws if one is missing, rather than reading
                    // the wrong column.
                    int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
                    int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTime");
                    // The list is sized from the row count; an empty table gives an empty list,
                    // not null.
                    List<SearchHistoryEntity> _result = new ArrayList<>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        String _tmpKeyword = _cursor.getString(_cursorIndexOfKeyword);
                        long _tmpSearchTime = _cursor.getLong(_cursorIndexOfSearchTime);
                        _result.add(new SearchHistoryEntity(_tmpKeyword, _tmpSearchTime));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    /**
     * No type converters are needed, since both columns are a String and a long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
