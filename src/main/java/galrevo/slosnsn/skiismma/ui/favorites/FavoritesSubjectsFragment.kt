/*
 * Shows the user's saved favorites as a list of subject cards. The fragment shares
 * FavoritesSubjectsViewModel with its host activity and observes its favorites LiveData. Each
 * stored entry is mapped to its subject and bound through littleAdapter. Tapping the heart toggles
 * the subject in the repository, and tapping the info area asks the Catalog activity to show it.
 */
package galrevo.slosnsn.skiismma.ui.favorites

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import galrevo.slosnsn.skiismma.Catalog
import galrevo.slosnsn.skiismma.R
import galrevo.slosnsn.skiismma.littleAdapter

class FavoritesSubjectsFragment : Fragment() {
    private lateinit var viewModel: FavoritesSubjectsViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is scoped to the activity, so other fragments of the same activity get
        // this same instance and its repository.
        viewModel = ViewModelProvider(requireActivity()).get(FavoritesSubjectsViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View? = inflater.inflate(R.layout.fragment_favorites, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each emission calls littleAdapter again with the fresh list, so a toggle shows on screen
        // only after favorites emits again.
        viewModel.favorites.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<RecyclerView>(R.id.subjectslist).littleAdapter(
                it.map { bud -> bud.subject },
                R.layout.item_subject
                ) { item ->
                containerView.findViewById<AppCompatImageView>(R.id.imageSubject).also {

                    // Covers load from the app's assets under a fixed folder; with no attached
                    // context the stream is null and the image is cleared.
                    val coverStream = context?.assets?.open("capilary/" + item.cover)
                    // use closes the asset stream once the drawable has been decoded from it.
                    it.setImageDrawable(coverStream?.use { stream -> Drawable.createFromStream(stream, null) })
                }
                containerView.findViewById<AppCompatImageView>(R.id.bxuttxonFavoriteSave).setOnClickListener {
                    // This is the same toggle that ListFragment uses, and every item on this
                    // screen comes from the favorites list.
                    viewModel.deleteOrInsert(item)

                }
                // The host activity must be Catalog, or this cast throws.
                containerView.findViewById<ConstraintLayout>(R.id.infoViews).setOnClickListener {
                    (activity as Catalog).showFragment(2, item)
                }
            }
        })
    }
}
