package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Search keywords typed on the search page, implemented by SearchHistoryDao_Impl.
 */
@Dao
interface SearchHistoryDao {

    // A keyword already stored is kept; the caller's following update refreshes its time.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(entity: SearchHistoryEntity)

    /**
     * Matches the row by keyword, the primary key; a keyword not stored changes nothing.
     */
    @Update
    fun update(entity: SearchHistoryEntity)

    /**
     * Newest first.
     */
    @Query("SELECT * FROM search_history ORDER BY searchTime DESC")
    fun getAll(): Flow<List<SearchHistoryEntity>>
}
