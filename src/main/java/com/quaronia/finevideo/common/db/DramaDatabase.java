package com.quaronia.finevideo.common.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.quaronia.finevideo.AppContext;

import unnamed.DramaDao;
import unnamed.DramaHistoryItem;

/**
 * Local watch history. One instance per process, opened on first use with the application
 * context; the callers read and write it from the main thread, so main-thread queries are
 * allowed.
 */
@Database(entities = {DramaHistoryItem.class}, version = 1, exportSchema = false)
public abstract class DramaDatabase extends RoomDatabase {
    // The file name on disk; a new name opens a new empty database beside the old file.
    private static final String DB_NAME = "drama_history.db";
    // volatile so a thread reading outside the lock never sees a partly built instance.
    private static volatile DramaDatabase INSTANCE;

    public abstract DramaDao getDramaDao();

    // The first check skips the lock once built; the second keeps two threads that both saw null
    // from building two databases.
    public static DramaDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (DramaDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = Room.databaseBuilder(AppContext.getAppContext(), DramaDatabase.class, DB_NAME)
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
