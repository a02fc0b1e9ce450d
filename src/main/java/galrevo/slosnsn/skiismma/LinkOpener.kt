/*
 * Opens the privacy or terms address with an ACTION_VIEW intent started from the tapped view's
 * context, picking the string resource by the view's id.
 */
package galrevo.slosnsn.skiismma

import android.content.Intent
import android.net.Uri
import android.view.View

object LinkOpener {
    fun openLink(view: View) {
        val url = when (view.id) {
            R.id.starPrvc -> view.context.getString(R.string.lnkStarPrvc)
            R.id.starTrms -> view.context.getString(R.string.linkStarTrms)
            else -> ""
        }
        Uri.parse(url).also {
            Intent(Intent.ACTION_VIEW, it).let { browserIntent ->
                view.context.startActivity(browserIntent)
            }
        }
    }
}
