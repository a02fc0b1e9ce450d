/*
 * Queries on the subjectable_engine table, matched by the stored hash rather than the row id;
 * getAll is observed as LiveData, the rest run synchronously.
 */
package galrevo.slosnsn.skiismma.room

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SubjectsDao {
     @Query("SELECT * FROM subjectable_engine")
     fun getAll(): LiveData<List<BudEntity>>

     @Query("SELECT * FROM subjectable_engine WHERE zero_hash_code = :hash Limit 1")
     fun getByHash(hash: Int): BudEntity?

     @Query("DELETE FROM subjectable_engine WHERE zero_hash_code = :hash")
     fun deleteByHash(hash: Int)

     /**
      * Rows are inserted with a null id, so Room generates a new one each time.
      */
     @Insert(onConflict = OnConflictStrategy.REPLACE)
     fun insert(entity: BudEntity)

     @Query("DELETE FROM subjectable_engine")
     fun deleteAll()
}
