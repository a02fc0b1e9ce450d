/*
 * Room database of BudEntity rows, whose SubjectModel column is stored as JSON text through
 * PojoConverters.
 */
package galrevo.slosnsn.skiismma.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [BudEntity::class], version = 10)
@TypeConverters(PojoConverters::class)

abstract class SubjectsDatabase: RoomDatabase() {

    abstract fun subjectsDao(): SubjectsDao

}
