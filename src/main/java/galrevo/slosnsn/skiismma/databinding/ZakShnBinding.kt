package galrevo.slosnsn.skiismma.databinding

import android.view.LayoutInflater
import android.view.View
import galrevo.slosnsn.skiismma.LinkOpener
import galrevo.slosnsn.skiismma.R

/**
 * Binding of layout zak_shn, written by hand: no data-binding compiler runs in this build.
 * Setting [linkOpener] makes a tap on starPrvc or starTrms call linkOpener.openLink(view).
 */
class ZakShnBinding private constructor(val root: View) {
    var linkOpener: LinkOpener? = null
        set(value) {
            field = value
            val onLink = View.OnClickListener { view -> field?.openLink(view) }
            root.findViewById<View>(R.id.starPrvc).setOnClickListener(onLink)
            root.findViewById<View>(R.id.starTrms).setOnClickListener(onLink)
        }

    companion object {
        fun inflate(inflater: LayoutInflater): ZakShnBinding =
            ZakShnBinding(inflater.inflate(R.layout.zak_shn, null, false))
    }
}
