package ru.syneren.youfix.ui.topup.subscription

import org.kodein.type.TypeReference

/**
 * Captures the full generic type of Params for Kodein lookup.
 */
class ParamsSerializerProvider : TypeReference<PurchaseSubscriptionFragment.Args.Params>() {

}
