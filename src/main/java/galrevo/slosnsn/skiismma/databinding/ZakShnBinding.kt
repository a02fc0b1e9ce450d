package galrevo.slosnsn.skiismma.databinding

import android.view.LayoutInflater
import android.view.View
import galrevo.slosnsn.skiismma.DontZl
import galrevo.slosnsn.skiismma.R

/**
 * Binding of layout zak_shn, written by hand: no data-binding compiler runs in this build.
 * Setting [zl] makes a tap on starPrvc or starTrms call zl.loogleGo(view).
 */
class ZakShnBinding private constructor(val root: View) {
    var zl: DontZl? = null
        set(value) {
            field = value
            val onLink = View.OnClickListener { view -> field?.loogleGo(view) }
            root.findViewById<View>(R.id.starPrvc).setOnClickListener(onLink)
            root.findViewById<View>(R.id.starTrms).setOnClickListener(onLink)
        }

    companion object {
        fun inflate(inflater: LayoutInflater): ZakShnBinding =
            ZakShnBinding(inflater.inflate(R.layout.zak_shn, null, false))
    }
}
