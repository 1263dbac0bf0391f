package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One search keyword in the local search history (table search_history), one row per keyword;
 * searchTime is when it was last searched.
 */
@Entity(tableName = "search_history")
data class SearchHistoryEntity(
    @PrimaryKey
    val keyword: String,
    val searchTime: Long,
)
