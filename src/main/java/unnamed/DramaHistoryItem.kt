package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One watched drama in the local history (table LocalDramaItem), one row per dramaId. createTime
 * is the time it was last watched; curEpisode the episode reached. The column order is the one
 * LocalDramaDaoImpl binds and reads.
 */
@Entity(tableName = "LocalDramaItem")
data class DramaHistoryItem(
    @PrimaryKey
    val dramaId: String,
    val coverUrl: String?,
    val dramaName: String?,
    val dramaSourceType: Int = 0,
    val heatNum: Int = 0,
    val id: Int = 0,
    val lockEpisode: Int = 0,
    val pv: Int = 0,
    val type: Int = 0,
    val createTime: Long = 0,
    val totalEpisode: Int = 0,
    val curEpisode: Int = 0,
    val desc: String? = null,
)
