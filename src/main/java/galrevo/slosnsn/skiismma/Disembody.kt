/*
 * Runs a subscription paywall screen on Google Play Billing. onCreate sets up the layout, connects
 * the billing client and installs the buy button. When setup finishes, onBillingSetupFinished
 * either opens Catalog if this package already has a purchased item, or fetches the details of the
 * one SKU in skuList and writes its price into two texts. Tapping the animated image starts the
 * purchase flow only once those details are stored. onPurchasesUpdated acknowledges each purchased
 * item, and a successful acknowledgement opens Catalog and finishes this activity.
 */
package galrevo.slosnsn.skiismma

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.bumptech.glide.Glide
import galrevo.slosnsn.skiismma.databinding.ZakShnBinding

/**
 * Acts as its own listener for connection, purchase-update and acknowledgement callbacks, so all
 * billing results arrive on this instance.
 */
class Disembody : AppCompatActivity(), BillingClientStateListener,
    AcknowledgePurchaseResponseListener, PurchasesUpdatedListener {
    private lateinit var binding: ZakShnBinding
    private lateinit var billingClient: BillingClient
    /**
     * Stays null until the SKU query returns a matching entry; the buy button reads it on each
     * tap, so earlier taps only show a toast.
     */
    private var skuDetails: SkuDetails? = null
    /**
     * Holds just remoteSku; the details query asks for these IDs as subscriptions.
     */
    private val skuList: MutableList<String> = mutableListOf(remoteSku)
    /**
     * Set when the owned-purchase check finds a purchased item; while false, the stopper view is
     * hidden and the SKU query runs.
     */
    private var isPurchased = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ZakShnBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Hands the LinkOpener object to the layout's data-binding variable.
        binding.linkOpener = LinkOpener

        Glide.with(this)
            .asGif()
            .load(R.drawable.purplgif)
            .into(findViewById<ImageView>(R.id.suriken))

        // The listener set here routes purchase results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        // Connecting is asynchronous; the outcome arrives in onBillingSetupFinished or
        // onBillingServiceDisconnected.
        billingClient.startConnection(this)

        setupBuyButton()

        // Until a SKU is stored, the texts show the raw string resources, and their placeholder
        // price is replaced later.
        if(skuDetails == null){
            findViewById<TextView>(R.id.titleStars).text = getString(R.string.low)
            findViewById<TextView>(R.id.fullcheaStar).text = getString(R.string.max)
        }
    }

    private fun setupBuyButton() {
        findViewById<ImageView>(R.id.suriken).setOnClickListener {
            // Copied to a local so that the null check and the use see the same value.
            val skuD = skuDetails
            if (skuD != null) {
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setSkuDetails(skuD)
                    .build()
                billingClient.launchBillingFlow(this, billingFlowParams)
            } else {
                showNoSku()
            }
        }
    }

    private fun showNoSku() {
        Toast.makeText(this, "No sku", Toast.LENGTH_LONG).show()
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == responseOk()) {
            val purchasedAlready: Purchase.PurchasesResult =
                billingClient.queryPurchases(skuType())

            // purchasesList may be null; each purchase of this package in PURCHASED state sets
            // isPurchased and opens Catalog.
            purchasedAlready.purchasesList?.forEach { purchase ->
                if (purchase.packageName == packageName &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    isPurchased = true
                    openCatalog()
                }
            }

            if (!isPurchased) {
                // Posted with runOnUiThread so that the view is changed on the main thread.
                runOnUiThread { findViewById<ImageView>(R.id.stopper).visibility = View.GONE }
                val skuStartParams =
                    SkuDetailsParams.newBuilder()
                        .setSkusList(skuList)
                        .setType(skuType())
                        .build()

                billingClient.querySkuDetailsAsync(
                    skuStartParams
                ) { responseCode, skuDetailsList ->
                    if (responseCode.responseCode == responseOk() && !skuDetailsList.isNullOrEmpty()) {
                        skuDetailsList.forEach { skuDetail ->
                            if (skuDetail.sku == remoteSku) {
                                skuDetails = skuDetail
                                // Put the store price in place of the placeholder price in the texts.
                                runOnUiThread {
                                findViewById<TextView>(R.id.titleStars).apply {
                                    text =
                                        getString(R.string.low)
                                            .replace("23.99$", skuDetail.price)
                                }
                                findViewById<TextView>(R.id.fullcheaStar).apply {
                                    text =
                                        getString(R.string.max)
                                            .replace("23.99$", skuDetail.price)
                                }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    override fun onBillingServiceDisconnected() {
        // Reconnects at once; a later success runs onBillingSetupFinished again.
        billingClient.startConnection(this)
        showNoConnection()
    }

    private fun showNoConnection() {
        Toast.makeText(
            this,
            "No connection!",
            Toast.LENGTH_LONG
        ).show()
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        // Only a successful acknowledgement unlocks the catalog; any other code leaves the user on
        // this screen.
        if (billingResult.responseCode == responseOk()) {
            openCatalog()
        }
    }

    private fun openCatalog() {
        startActivity(Intent(this, Catalog::class.java))
        // finish removes this screen from the back stack, so Back from Catalog does not return
        // here.
        finish()
    }


    override fun onResume() {
        super.onResume()

        // Builds an android.resource URI that points at the raw video bundled with this package.
        val videoUri = "android.resource://$packageName/${R.raw.keyvideowff}"
        findViewById<VideoView>(R.id.zakVid).apply {
            setVideoPath(videoUri)
            // Looping is turned on once the player is prepared, so the video restarts by itself.
            setOnPreparedListener {
                it?.isLooping = true
            }
            start()
        }
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // A failed or cancelled flow, or a null or empty list, does nothing.
        if (billingResult.responseCode == responseOk() && !purchases.isNullOrEmpty()) {
            purchases.forEach { purchase ->
                if (purchase.packageName == packageName &&
                    purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                ) {
                    // The acknowledgement result comes back through this activity to
                    // onAcknowledgePurchaseResponse.
                    billingClient.acknowledgePurchase(
                        AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build(),
                        this
                    )
                }
            }
        }
    }

    /**
     * These two helpers feed the response checks and both queries, so the OK code and the
     * subscription type are set in one place.
     */
    private fun responseOk(): Int = BillingClient.BillingResponseCode.OK
    private fun skuType(): String = BillingClient.SkuType.SUBS
}
