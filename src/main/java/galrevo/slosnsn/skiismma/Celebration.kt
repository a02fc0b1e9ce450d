/*
 * Checks at launch whether the user holds a purchased "lemon_juice" subscription and routes to
 * Catalog or Disembody. onCreate builds the billing client and starts its connection. When setup
 * reports OK, the subscription query sets kk and picks lMain or lBill. Both run the same timed dot
 * animation on the main thread, then start the chosen activity, close the billing connection and
 * finish this one.
 */
package galrevo.slosnsn.skiismma

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import galrevo.slosnsn.skiismma.ui.custom.CustomColoredTextView

class Celebration : AppCompatActivity(), PurchasesUpdatedListener {
    /**
     * Set to true by the setup callback when any queried subscription matches, then read once
     * right after the loop to choose the next screen.
     */
    var kk = false
    /**
     * Assigned in onCreate before startConnection; lMain and lBill call endConnection on it before
     * finishing.
     */
    lateinit var jj: BillingClient

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        jj = BillingClient.newBuilder(this@Celebration)
            .enablePendingPurchases().setListener(this@Celebration).build()
        // Setup completes asynchronously, and navigation starts only from the OK branch below, so
        // the screen does not change until billing answers.
        jj.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val queryPurchases: Purchase.PurchasesResult =
                        jj.queryPurchases(BillingClient.SkuType.SUBS)
                    // An active subscription opens the catalog, otherwise the billing screen
                    for (p in queryPurchases.purchasesList.orEmpty()) {
                        // Both conditions must hold: a purchase that lists the SKU but is still
                        // pending leaves kk false.
                        if (p.skus.contains("lemon_juice") &&
                            p.purchaseState == Purchase.PurchaseState.PURCHASED
                        ) {
                            kk = true
                        }
                    }
                    if (kk) {
                        lMain()
                    } else {
                        lBill()
                    }
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    /**
     * The coroutine runs on the main dispatcher, so view reads and writes stay on the UI thread
     * while delay suspends without blocking it.
     */
    private fun lMain() {
        val scope = CoroutineScope(Dispatchers.Main + Job())
        scope.launch {
            // With 400 ms steps, elapsed is 0, 400, and so on up to 2800 at each check, so the
            // loop runs 8 times and waits 3200 ms in total.
            val duration = 3000
            var elapsed = 0
            // Cycles the loading dots until the duration has passed
            while (elapsed < duration) {
                val dots =
                    findViewById<CustomColoredTextView>(R.id.textAppLoadingProgress).text
                // Advances the indicator from "" to "." to ".." to "..." and back to ""; any other
                // text restarts at "".
                val nextDots = when (dots) {
                    "" -> {
                        "."
                    }
                    "." -> {
                        ".."
                    }
                    ".." -> {
                        "..."
                    }
                    else -> {
                        ""
                    }
                }
                delay(400)
                elapsed += 400
                withContext(Dispatchers.Main) {
                    findViewById<CustomColoredTextView>(R.id.textAppLoadingProgress).text = nextDots
                }
            }
            // The next activity is started first, then the billing client is released, and only
            // then does this activity finish.
            withContext(Dispatchers.Main) {
                startActivity(
                    Intent(
                        this@Celebration,
                        Catalog::class.java
                    )
                )
                jj.endConnection()
                finish()
            }
        }

    }


    /**
     * Runs the same timed animation as lMain; only the target activity, Disembody, differs.
     */
    private fun lBill() {
        val scope = CoroutineScope(Dispatchers.Main + Job())
        scope.launch {
            val duration = 3000
            var elapsed = 0
            // Cycles the loading dots until the duration has passed
            while (elapsed < duration) {
                val dots =
                    findViewById<CustomColoredTextView>(R.id.textAppLoadingProgress).text
                val nextDots = when (dots) {
                    "" -> {
                        "."
                    }
                    "." -> {
                        ".."
                    }
                    ".." -> {
                        "..."
                    }
                    else -> {
                        ""
                    }
                }
                delay(400)
                elapsed += 400
                withContext(Dispatchers.Main) {
                    findViewById<CustomColoredTextView>(R.id.textAppLoadingProgress).text = nextDots
                }
            }
            withContext(Dispatchers.Main) {
                startActivity(
                    Intent(this@Celebration, Disembody::class.java)
                )
                jj.endConnection()
                finish()
            }
        }

    }

    /**
     * Required by PurchasesUpdatedListener because this activity is the client's listener;
     * purchase updates are not acted on here.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {

    }

}
