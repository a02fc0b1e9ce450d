package galrevo.slosnsn.skiismma.recyclerview

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

abstract class BaseRecyclerAdapter<T>(items: List<T>): RecyclerView.Adapter<StarVH<T>>() {

    abstract val layoutResId: Int
    protected var items = items

    override fun getItemCount(): Int = items.size
    /**
     * Every row inflates the same layout, layoutResId; view types are ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StarVH<T> =
        StarVH(parent, layoutResId)

}
