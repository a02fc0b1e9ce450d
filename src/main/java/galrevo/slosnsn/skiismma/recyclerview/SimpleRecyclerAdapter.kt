package galrevo.slosnsn.skiismma.recyclerview

class SimpleRecyclerAdapter<RecyclerData>(
    objects: List<RecyclerData>,
    layoutResID: Int,
    private val onBindingView: StarVH<RecyclerData>.(item: RecyclerData) -> Unit
) :BaseRecyclerAdapter<RecyclerData>(objects) {

        override val layoutResId: Int = layoutResID

        /**
         * Binding is left entirely to onBindingView; the adapter only looks up the item.
         */
        override fun onBindViewHolder(holder: StarVH<RecyclerData>, position: Int) {
            onBindingView(holder, items[position])
        }

}
