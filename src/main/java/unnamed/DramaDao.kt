/*
 * Room DAO over the LocalDramaItem table. The write methods take whole rows matched by primary
 * key, and both queries return Flows that emit again whenever the table changes.
 */
package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

/**
 * Watch history of dramas (table LocalDramaItem), implemented by LocalDramaDaoImpl.
 */
@Dao
interface DramaDao {

    /**
     * With Room's default conflict strategy, inserting an existing dramaId fails instead of
     * replacing the row.
     */
    @Insert
    fun insert(item: DramaHistoryItem)

    @Update
    fun update(item: DramaHistoryItem)

    @Delete
    fun delete(item: DramaHistoryItem)

    @Query("SELECT * FROM LocalDramaItem ORDER BY createTime DESC")
    fun getAllDramas(): Flow<List<DramaHistoryItem>>

    @Query("SELECT * FROM LocalDramaItem WHERE dramaId = ?")
    fun getDramaById(id: Long): Flow<DramaHistoryItem?>
}
