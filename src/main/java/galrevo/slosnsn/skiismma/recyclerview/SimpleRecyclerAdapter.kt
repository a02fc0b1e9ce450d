package galrevo.slosnsn.skiismma.recyclerview

class SimpleRecyclerAdapter<RecyclerData>(
    objects: List<RecyclerData>,
    layoutResID: Int,
    private val onShipStar: StarVH<RecyclerData>.(item: RecyclerData) -> Unit
) :BaseRecyclerAdapter<RecyclerData>(objects) {

        override val starId: Int = layoutResID

        /**
         * Binding is left entirely to onShipStar; the adapter only looks up the item.
         */
        override fun onBindViewHolder(holder: StarVH<RecyclerData>, position: Int) {
            val itmm = stars[position]
            onShipStar(holder, itmm)
        }

}
