/*
 * Lazily builds one shared Room database named subjects, using the application context so no
 * activity is kept alive by it.
 */
package galrevo.slosnsn.skiismma.room

import android.content.Context

import androidx.room.Room

@Volatile
private var INSTANCE: SubjectsDatabase? = null


fun getDatabase(context: Context): SubjectsDatabase {
    if (INSTANCE == null) {
        synchronized(SubjectsDatabase::class.java) {
            // Checked again inside the lock so two threads passing the first check together build
            // only one instance.
            if (INSTANCE == null) {
                INSTANCE = Room.databaseBuilder(
                    context.applicationContext,
                    SubjectsDatabase::class.java,
                    "subjects"
                )
                    .allowMainThreadQueries().fallbackToDestructiveMigration()
                    .build()

            }
        }
    }
    return INSTANCE!!
}
