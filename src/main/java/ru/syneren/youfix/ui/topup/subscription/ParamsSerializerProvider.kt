/*
 * An empty TypeReference subclass whose supertype names PurchaseSubscriptionFragment.Args.Params.
 */
package ru.syneren.youfix.ui.topup.subscription

import app.typetoken.TypeReference

class ParamsSerializerProvider : TypeReference<PurchaseSubscriptionFragment.Args.Params>() {

}
