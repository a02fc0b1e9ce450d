/*
 * Supplies the subject list and favorite state to ListFragment. subjects is produced by
 * getDataSubjects on each access rather than cached. favorites, exist and deleteOrInsert all go
 * through one SubjectsRepository created with the view model.
 */
package galrevo.slosnsn.skiismma.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import galrevo.slosnsn.skiismma.App
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.getDataSubjects
import galrevo.slosnsn.skiismma.room.BudEntity
import galrevo.slosnsn.skiismma.room.repository.SubjectsRepository

class ListViewModel : ViewModel() {
    private val repo = SubjectsRepository()
    val favorites: LiveData<List<BudEntity>> = repo.getFavorites()
    val subjects: ArrayList<SubjectModel>
        get() = App.get().getDataSubjects("capilary")

    fun exist(hash: Int): Boolean = repo.isStored(hash)

    fun deleteOrInsert(subject: SubjectModel) = repo.toggle(subject)
}
