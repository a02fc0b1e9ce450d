package galrevo.slosnsn.skiismma.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import galrevo.slosnsn.skiismma.data.models.SubjectModel

/**
 * Lookups go by hash, the subject's hashCode, not by the generated id.
 */
@Entity(tableName = "subjectable_engine")
class BudEntity(@PrimaryKey (autoGenerate = true)@ColumnInfo(name = "id") var id: Int?
                , @ColumnInfo(name = "zero_hash_code") var hash: Int
                , @ColumnInfo(name = "classSub") val subject: SubjectModel
)
