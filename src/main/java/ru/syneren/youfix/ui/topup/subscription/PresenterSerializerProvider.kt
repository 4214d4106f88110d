/*
 * An empty TypeReference subclass whose supertype carries PurchaseSubscriptionPresenter.
 */
package ru.syneren.youfix.ui.topup.subscription

import app.typetoken.TypeReference
import app.topup.subscription.PurchaseSubscriptionPresenter

class PresenterSerializerProvider : TypeReference<PurchaseSubscriptionPresenter>() {

}
