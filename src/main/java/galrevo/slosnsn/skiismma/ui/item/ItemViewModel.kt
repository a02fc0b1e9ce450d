/*
 * Serves the item screen: it checks whether a subject hash is stored and toggles a subject,
 * returning the repository's Boolean result for each.
 */
package galrevo.slosnsn.skiismma.ui.item

import androidx.lifecycle.ViewModel
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.room.repository.SubjectsRepository

class ItemViewModel : ViewModel() {
    private val repo = SubjectsRepository()
    fun exist(hash: Int): Boolean = repo.isStored(hash)
    fun deleteOrInsert(subject: SubjectModel): Boolean = repo.toggle(subject)
}
