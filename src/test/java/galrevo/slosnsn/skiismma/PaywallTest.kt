/*
 * Tests the splash routing and the Disembody paywall against StoreBillingService, which each test
 * registers with its own products and owned ids. paywall() waits until the stopper view is gone
 * before returning the activity. The tests cover price display, buying, acknowledging a purchase,
 * owned subscriptions, reconnection and the policy links.
 */
package galrevo.slosnsn.skiismma

import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.StoreBillingService

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A subscription under remoteSku priced 4.99$; this price text is what the paywall must show.
     */
    private val lemonJuice = StoreBillingService.Product(remoteSku, BillingClient.SkuType.SUBS, "4.99$")

    private fun store(vararg products: StoreBillingService.Product) =
        StoreBillingService(products.toList()).also { it.register(app) }

    /** The paywall, once the store has said that nothing is owned. */
    private fun paywall(): Disembody {
        val paywall = Robolectric.buildActivity(Disembody::class.java).setup().get()
        // The stopper going to GONE is taken as the sign that the store's ownership query has come
        // back.
        Host.waitFor("the store's answer") { paywall.findViewById<View>(R.id.stopper).visibility == View.GONE }
        return paywall
    }

    private fun text(paywall: Disembody, id: Int) = paywall.findViewById<TextView>(id).text.toString()

    @Test
    fun unpaidSplashOpensThePaywall() {
        store(lemonJuice)
        // Nothing is owned, so the splash must open the paywall.
        assertTrue(Host.afterSplash(Host.launch()) is Disembody)
    }

    @Test
    fun paidSplashOpensTheCatalog() {
        // Owning the sku before launch sends the splash to Catalog instead.
        store(lemonJuice).owned += remoteSku
        assertTrue(Host.afterSplash(Host.launch()) is Catalog)
    }

    @Test
    fun paywallShowsTheStorePriceAndBuysUnpaid() {
        val store = store(lemonJuice)
        val paywall = paywall()
        Host.waitFor("the store's price") { text(paywall, R.id.titleStars).contains("4.99$") }
        // The string resources contain 23.99$, and the paywall must put the store's price in its
        // place, so "23.99$" in the low text becomes "4.99$".
        assertEquals(paywall.getString(R.string.low).replace("23.99$", "4.99$"), text(paywall, R.id.titleStars))
        assertEquals(paywall.getString(R.string.max).replace("23.99$", "4.99$"), text(paywall, R.id.fullcheaStar))
        paywall.findViewById<View>(R.id.suriken).performClick()
        // settle gives the buy request time to reach the store. The store records it but answers
        // with response code 1, so no activity may start.
        Host.settle()
        assertEquals(listOf(remoteSku), store.buys)
        assertNull(shadowOf(paywall).nextStartedActivity)
    }

    @Test
    fun paywallWithoutProductDetailsShowsNoSku() {
        val store = store()
        val paywall = paywall()
        Host.settle()
        paywall.findViewById<View>(R.id.suriken).performClick()
        // Without product details, a tap only shows the toast and sends nothing to the store.
        assertEquals("No sku", ShadowToast.getTextOfLatestToast())
        assertTrue(store.buys.isEmpty())
    }

    @Test
    fun purchasedUpdateIsAcknowledgedAndOpensTheCatalog() {
        val store = store(lemonJuice)
        val paywall = paywall()
        // Calls the purchases listener directly with an OK result and one purchase, whose
        // signature is empty.
        paywall.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(),
            mutableListOf(Purchase(StoreBillingService.purchaseJson(remoteSku, app.packageName), ""))
        )
        Host.waitFor("the catalog") { shadowOf(paywall).peekNextStartedActivity() != null }
        // The store builds a token for an id as token-<id>, so the acknowledgement must carry
        // token-remoteSku.
        assertEquals(listOf("token-$remoteSku"), store.acknowledged)
        assertEquals(Catalog::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
    }

    @Test
    fun ownedSubscriptionOnThePaywallOpensTheCatalog() {
        store(lemonJuice).owned += remoteSku
        val paywall = Robolectric.buildActivity(Disembody::class.java).setup().get()
        Host.waitFor("the catalog") { shadowOf(paywall).peekNextStartedActivity() != null }
        assertEquals(Catalog::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
    }

    @Test
    fun lostConnectionReconnectsAndSaysSo() {
        store(lemonJuice)
        paywall()
        // Drops the single bound connection as if the service had died. The paywall must show a
        // toast and bind again, which leaves two recorded connections.
        shadowOf(app).boundServiceConnections.single()
            .onServiceDisconnected(ComponentName(StoreBillingService.STORE, StoreBillingService.SERVICE))
        Host.settle()
        assertEquals("No connection!", ShadowToast.getTextOfLatestToast())
        assertEquals(2, shadowOf(app).boundServiceConnections.size)
    }

    @Test
    fun privacyAndTermsOpenTheirAddresses() {
        val paywall = Robolectric.buildActivity(Disembody::class.java).setup().get()
        // Each link must start an ACTION_VIEW intent whose data is exactly its string resource.
        for ((link, address) in listOf(R.id.starPrvc to R.string.lnkStarPrvc, R.id.starTrms to R.string.linkStarTrms)) {
            paywall.findViewById<View>(link).performClick()
            val opened = shadowOf(paywall).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals(paywall.getString(address), opened.dataString)
        }
    }
}
