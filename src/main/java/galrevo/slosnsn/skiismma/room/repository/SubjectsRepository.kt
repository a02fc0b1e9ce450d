/*
 * Tracks favorite subjects by their hashCode through the shared database: it reads the stored list
 * as LiveData, checks whether a hash is stored, and adds or removes a subject.
 */
package galrevo.slosnsn.skiismma.room.repository

import androidx.lifecycle.LiveData

import galrevo.slosnsn.skiismma.App
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.room.BudEntity
import galrevo.slosnsn.skiismma.room.getDatabase

class SubjectsRepository {

    fun getFavorites(): LiveData<List<BudEntity>> {
        return getDatabase(App.get()).subjectsDao().getAll()
    }

    fun isStored(hash: Int): Boolean {
        return getDatabase(App.get()).subjectsDao().getByHash(hash) != null
    }

    // Toggles the subject: stores it if absent, removes it otherwise; returns whether it is stored now
    fun toggle(subject: SubjectModel): Boolean {
        // Set inside the transaction block, which finishes before toggle returns.
        var isStored = false
        // The lookup and the following insert or delete run in one transaction, so another toggle
        // cannot run between them.
        getDatabase(App.get()).runInTransaction {
            if (getDatabase(App.get()).subjectsDao().getByHash(subject.hashCode()) == null) {
                getDatabase(App.get()).subjectsDao()
                    .insert(BudEntity(null, subject.hashCode(), subject))
                isStored = true
            } else {
                getDatabase(App.get()).subjectsDao().deleteByHash(subject.hashCode())
                isStored = false
            }
        }
        return isStored
    }
}
