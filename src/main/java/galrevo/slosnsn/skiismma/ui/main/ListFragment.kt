/*
 * Lists every subject read from the app's assets and marks each stored favorite with a filled icon
 * and a different card background. The subject list comes from ListViewModel, which is shared with
 * the host activity. The favorites LiveData serves only as a signal: each emission redraws all
 * rows, so their markers are checked again against the repository. Tapping the heart toggles the
 * subject and redraws that one row, and tapping the info area opens the subject through Catalog.
 */
package galrevo.slosnsn.skiismma.ui.main

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import galrevo.slosnsn.skiismma.Catalog
import galrevo.slosnsn.skiismma.R
import galrevo.slosnsn.skiismma.data.models.SubjectModel
import galrevo.slosnsn.skiismma.littleAdapter

class ListFragment : Fragment() {
    private lateinit var subjectsViewModel: ListViewModel
    /**
     * The view model's getter calls getDataSubjects on every access, but this property is read
     * only once, when the adapter is built.
     */
    private val subjects: List<SubjectModel> get() = subjectsViewModel.subjects
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_subjects, container, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onViewCreated, so the lateinit field is set before any use below.
        subjectsViewModel = ViewModelProvider(requireActivity()).get(ListViewModel::class.java)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // The emitted list is ignored; the emission only forces a full rebind, so each row calls
        // exist again.
        subjectsViewModel.favorites.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<RecyclerView>(R.id.subjectslist).adapter?.notifyDataSetChanged()
        })
        requireView().findViewById<RecyclerView>(R.id.subjectslist).littleAdapter(
            subjects,
            R.layout.item_subject
        ) { item ->
            containerView.findViewById<AppCompatImageView>(R.id.imageSubject)
                .also {
                    val coverStream = context?.assets?.open("capilary/" + item.cover)
                    it.setImageDrawable(coverStream?.use { stream -> Drawable.createFromStream(stream, null) })
                }
            containerView.findViewById<AppCompatImageView>(R.id.bxuttxonFavoriteSave)
                .setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        if (subjectsViewModel.exist(item.hashCode())) {
                            R.drawable.ic_favorite
                        } else R.drawable.ic_favorite_none
                    )
                )
            containerView.findViewById<ConstraintLayout>(R.id.infoViews)
                .setBackgroundResource(
                    if (subjectsViewModel.exist(item.hashCode()))
                        R.drawable.item_background
                    else R.drawable.item_background_empty
                )
            containerView.findViewById<AppCompatImageView>(R.id.bxuttxonFavoriteSave)
                .setOnClickListener {
                    subjectsViewModel.deleteOrInsert(item)
                    // adapterPosition is read when the click happens, so it points at the row's
                    // current position.
                    requireView().findViewById<RecyclerView>(R.id.subjectslist).adapter?.notifyItemChanged(
                        adapterPosition
                    )
                }
            containerView.findViewById<ConstraintLayout>(R.id.infoViews)
                .setOnClickListener { (activity as Catalog).showFragment(2, item) }
        }}

}
