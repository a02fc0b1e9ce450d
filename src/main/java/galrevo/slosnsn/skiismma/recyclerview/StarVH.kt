/*
 * Row view holder that inflates its layout into the parent and exposes that root as the container
 * for synthetic view lookups.
 */
package galrevo.slosnsn.skiismma.recyclerview

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlinx.android.extensions.LayoutContainer

import galrevo.slosnsn.skiismma.inflater

open class StarVH<in T>(parent: ViewGroup, layoutResId: Int):
    RecyclerView.ViewHolder(parent.inflater(layoutResId)), LayoutContainer{
        override val containerView: View
        get() = itemView
}
