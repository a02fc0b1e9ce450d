package galrevo.slosnsn.skiismma.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<Kt>(stars: List<Kt>): RecyclerView.Adapter<StarVH<Kt>>() {

    abstract val starId: Int
    protected var stars = stars
        get() = field

    override fun getItemCount(): Int = stars.size
    /**
     * Every row inflates the same layout, starId; view types are ignored.
     */
    override fun onCreateViewHolder(lolkek: ViewGroup, viewTypes: Int): StarVH<Kt> =
        StarVH(lolkek, starId)

}
