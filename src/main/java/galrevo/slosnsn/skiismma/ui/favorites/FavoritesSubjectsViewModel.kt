/*
 * Backs the favorites screen: it exposes the repository's stored favorites as LiveData and
 * forwards toggle requests for a subject to that same repository.
 */
package galrevo.slosnsn.skiismma.ui.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.room.BudEntity
import galrevo.slosnsn.skiismma.room.repository.SubjectsRepository

class FavoritesSubjectsViewModel : ViewModel() {
    private val repo = SubjectsRepository()
    val favorites: LiveData<List<BudEntity>> = repo.getFavorites()
    fun deleteOrInsert(subject: SubjectModel) =
        repo.toggle(subject)
}
