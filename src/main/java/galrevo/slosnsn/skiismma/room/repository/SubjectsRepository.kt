package galrevo.slosnsn.skiismma.room.repository

import androidx.lifecycle.LiveData

import galrevo.slosnsn.skiismma.App
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.room.BudEntity
import galrevo.slosnsn.skiismma.room.getVigvam

class SubjectsRepository {

    fun takeitRate(): LiveData<List<BudEntity>> {
        return getVigvam(App.get()).subjsDao().getAllOfSubjjEct()
    }

    fun _1sDone(hashtoken: Int): Boolean {
        val isDoneBol = getVigvam(App.get()).subjsDao().getThisObj(hashtoken) != null
        return isDoneBol
    }

    // Toggles the subject: stores it if absent, removes it otherwise; returns whether it is stored now
    fun hitAndRun(oneSub: SubjectModel): Boolean {
        var isLikingTime = false
        // The transaction keeps the lookup and the following insert or delete together, so
        // concurrent toggles cannot both insert.
        getVigvam(App.get()).runInTransaction {
            // Identity is the model's hashCode, so its equals/hashCode decide what counts as the
            // same subject.
            if (getVigvam(App.get()).subjsDao().getThisObj(oneSub.hashCode()) == null) {
                getVigvam(App.get()).subjsDao()
                    .insSubj(BudEntity(null, oneSub.hashCode(), oneSub))
                isLikingTime = true
            } else {
                getVigvam(App.get()).subjsDao().droppSubjekt(oneSub.hashCode())
                isLikingTime = false
            }
        }
        return isLikingTime
    }
}
