/*
 * Stand-in for the store's billing service, which cannot be had here. An in-process
 * android.os.Binder that com.android.billingclient:billing 4.0.0 binds as that service (through
 * Robolectric's package manager and bind-service shadows) and talks to through transact. It
 * answers unpaid: it owns only what its caller puts in [owned], and a buy never completes.
 */
package stubs

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Bundle
import android.os.Parcel
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

class StoreBillingService(private val products: List<Product>) : Binder() {
    class Product(val id: String, val type: String, val price: String)

    /** Ids of the products held as purchased; only tests put any here. */
    val owned = mutableListOf<String>()
    /** Ids of the products whose buy was asked for. */
    val buys = mutableListOf<String>()
    /** Purchase tokens acknowledged. */
    val acknowledged = mutableListOf<String>()

    fun register(app: Application) {
        val intent = Intent("com.android.vending.billing.InAppBillingService.BIND")
            .setPackage(STORE)
        val info = ResolveInfo().apply {
            serviceInfo = ServiceInfo().apply { packageName = STORE; name = SERVICE }
        }
        shadowOf(app.packageManager).addResolveInfoForIntent(intent, info)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(intent).setComponent(ComponentName(STORE, SERVICE)), ComponentName(STORE, SERVICE), this
        )
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code == INTERFACE_TRANSACTION) return super.onTransact(code, data, reply, flags)
        data.enforceInterface("com.android.vending.billing.IInAppBillingService")
        data.readInt() // api version
        val packageName = data.readString()!!
        val answer = Bundle()
        when (code) {
            11 -> { // owned purchases of a type
                val mine = products.filter { it.type == data.readString() && it.id in owned }
                answer.putInt("RESPONSE_CODE", 0)
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ArrayList(mine.map { it.id }))
                answer.putStringArrayList(
                    "INAPP_PURCHASE_DATA_LIST",
                    ArrayList(mine.map { purchaseJson(it.id, packageName) })
                )
                answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", ArrayList(mine.map { "" }))
            }
            901 -> { // product details
                val type = data.readString()
                val ids = readBundle(data)!!.getStringArrayList("ITEM_ID_LIST").orEmpty()
                val known = products.filter { it.type == type && it.id in ids }
                answer.putInt("RESPONSE_CODE", 0)
                answer.putStringArrayList("DETAILS_LIST", ArrayList(known.map {
                    JSONObject().put("productId", it.id).put("type", it.type)
                        .put("price", it.price).toString()
                }))
            }
            8 -> { // buy: recorded, never paid
                buys += data.readString()!!
                answer.putInt("RESPONSE_CODE", 1)
                answer.putString("DEBUG_MESSAGE", "The stand-in store takes no payment")
            }
            902 -> { // acknowledge
                acknowledged += data.readString()!!
                answer.putInt("RESPONSE_CODE", 0)
            }
            else -> { // isBillingSupported and any other int query: supported
                reply!!.writeNoException()
                reply.writeInt(0)
                return true
            }
        }
        reply!!.writeNoException()
        reply.writeInt(1)
        answer.writeToParcel(reply, 0)
        return true
    }

    private fun readBundle(data: Parcel): Bundle? =
        if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null

    companion object {
        const val STORE = "com.android.vending"
        const val SERVICE = "stubs.StoreBillingService"

        fun purchaseJson(id: String, packageName: String): String =
            JSONObject().put("productId", id).put("purchaseToken", "token-$id")
                .put("packageName", packageName).put("purchaseState", 0).toString()
    }
}
