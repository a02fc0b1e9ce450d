/*
 * Details screen for one subject: it shows the subject's cover from the assets folder capilary and
 * a favourite button whose icon follows ItemViewModel. fillSubject may be called before or after
 * the view exists, because onViewCreated replays it with the kept subject. Each tap toggles the
 * subject through deleteOrInsert and redraws the icon from the result.
 */
package galrevo.slosnsn.skiismma.ui.item

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import galrevo.slosnsn.skiismma.R
import galrevo.slosnsn.skiismma.data.models.SubjectModel

class ItemFragment : Fragment() {
    private lateinit var itemViewModel: ItemViewModel
    /**
     * Kept so that a subject filled before the view exists is shown once it is made.
     */
    private var subject: SubjectModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The provider is scoped to this fragment, so the view model lives with this fragment
        // rather than with the activity.
        itemViewModel = ViewModelProvider(this).get(ItemViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.item_subject, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subject?.let { fillSubject(it) }
    }

    // Shows the subject's cover and a favourite button whose icon tells whether it is stored
    fun fillSubject(subject: SubjectModel) {
        this.subject = subject
        val itemView = view ?: return
        itemView.findViewById<AppCompatImageView>(R.id.imageSubject).setImageDrawable(
            itemView.context.assets.open("capilary/" + subject.cover)
                .use { Drawable.createFromStream(it, null) }
        )
        itemView.findViewById<AppCompatImageView>(R.id.bxuttxonFavoriteSave).apply {
            // The first icon comes from exist on the subject's hashCode. After that, each tap
            // shows the Boolean that deleteOrInsert returns, read as whether the subject is now
            // stored: true gives ic_favorite, false gives ic_favorite_none.
            showFavorite(this, itemViewModel.exist(subject.hashCode()))
            setOnClickListener { showFavorite(this, itemViewModel.deleteOrInsert(subject)) }
        }
    }

    private fun showFavorite(button: AppCompatImageView, isStored: Boolean) {
        button.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (isStored) R.drawable.ic_favorite else R.drawable.ic_favorite_none
            )
        )
    }
}
