/*
 * Supplies a kotlinx.serialization ObjectSerializer for the TransactionsReferrer object, with its
 * fully qualified name as serial name, so it decodes back to that single instance. The file-level
 * suppression allows access to ObjectSerializer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.syneren.youfix.ui.topup.subscription

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.ObjectSerializer

internal object TransactionsReferrerSerializerProvider : () -> KSerializer<Any> {
  override fun invoke(): KSerializer<Any> {
   return ObjectSerializer<Any>(
    "ru.syneren.youfix.ui.topup.subscription.PurchaseSubscriptionFragment.Args.Params.SubscriptionPurchasingReferrer.TransactionsReferrer",
    PurchaseSubscriptionFragment.Args.Params.SubscriptionPurchasingReferrer.TransactionsReferrer,
    emptyArray()
   )
  }
 }
