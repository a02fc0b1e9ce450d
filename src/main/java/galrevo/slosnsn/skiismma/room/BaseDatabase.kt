package galrevo.slosnsn.skiismma.room

import android.content.Context

import androidx.room.Room

@Volatile
private var VIGVAM: SubjectsDatabase? = null


fun getVigvam(context: Context): SubjectsDatabase {
    if (VIGVAM == null) {
        synchronized(SubjectsDatabase::class.java) {
            // The second check under the lock stops racing threads from building two databases.
            if (VIGVAM == null) {
                // A version change wipes stored rows rather than migrating them.
                VIGVAM = Room.databaseBuilder(
                    context.applicationContext,
                    SubjectsDatabase::class.java,
                    "subjects"
                )
                    .allowMainThreadQueries().fallbackToDestructiveMigration()
                    .build()

            }
        }
    }
    return VIGVAM!!
}
