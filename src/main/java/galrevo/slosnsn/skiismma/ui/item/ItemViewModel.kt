package galrevo.slosnsn.skiismma.ui.item

import androidx.lifecycle.ViewModel
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.room.repository.SubjectsRepository

class ItemViewModel : ViewModel() {
    private val repo = SubjectsRepository()
    /**
     * The key must be computed like ListFragment's item.hashCode(), or lookups miss.
     */
    fun wtfExite(kash: Int): Boolean = repo.isStored(kash)
    fun whatToDo(obj: SubjectModel): Boolean = repo.toggle(obj)
}
