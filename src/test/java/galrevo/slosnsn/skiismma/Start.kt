/*
 * Runs the app from its launcher through the splash, with a store that offers remoteSku but owns
 * nothing. It then prints the name of the activity reached and every visible non-empty text in its
 * view tree.
 */
package galrevo.slosnsn.skiismma

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StoreBillingService

/** Starts the app from its launcher under Robolectric and prints where it arrives. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        StoreBillingService(listOf(StoreBillingService.Product(remoteSku, "subs", "4.99$")))
            .register(RuntimeEnvironment.getApplication())
        val reached = Host.afterSplash(Host.launch())
        Host.settle()
        println("Reached: " + reached.javaClass.simpleName)
        printTexts(reached.window.decorView)
    }

    private fun printTexts(view: View) {
        // A view that is not visible hides its whole subtree, so the recursion stops there.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println("  " + view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
