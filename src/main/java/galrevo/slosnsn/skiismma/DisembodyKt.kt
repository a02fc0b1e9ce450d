/*
 * Declares the subscription product ID that the paywall queries and matches against store results.
 */
@file:JvmName("DisembodyKt")

package galrevo.slosnsn.skiismma

const val remoteSku = "lemon_juice"
