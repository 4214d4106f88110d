/*
 * Type token for the presenter type.
 */
package ru.syneren.youfix.ui.offer

import app.offer.category.ChooseOfferSubcategoryPresenter
import app.typetoken.TypeToken

internal class PresenterTypeToken : TypeToken<ChooseOfferSubcategoryPresenter>()
