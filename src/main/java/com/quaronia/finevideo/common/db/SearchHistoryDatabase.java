package com.quaronia.finevideo.common.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quaronia.finevideo.AppContext;

import unnamed.SearchHistoryDao;
import unnamed.SearchHistoryEntity;

/**
 * Local search keyword history. One instance per process, opened on first use with the
 * application context; the search page writes it from the main thread, so main-thread queries
 * are allowed.
 */
@Database(entities = {SearchHistoryEntity.class}, version = 1, exportSchema = false)
public abstract class SearchHistoryDatabase extends RoomDatabase {
    // The file name on disk; a new name opens a new empty database beside the old file.
    private static final String DB_NAME = "search_history.db";
    // volatile so a thread reading outside the lock never sees a partly built instance.
    private static volatile SearchHistoryDatabase INSTANCE;

    public abstract SearchHistoryDao getSearchHistoryDao();

    // The first check skips the lock once built; the second keeps two threads that both saw null
    // from building two databases.
    public static SearchHistoryDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (SearchHistoryDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(AppContext.getAppContext(), SearchHistoryDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
