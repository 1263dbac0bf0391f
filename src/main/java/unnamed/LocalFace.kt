package unnamed

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A faceId of 0 lets Room assign the key on insert.
 */
@Entity
data class LocalFace(
        @PrimaryKey(autoGenerate = true)
        var faceId: Long = 0,
        var filePath:String,
        var createTime: Long
)
