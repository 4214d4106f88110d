/*
 * Type token for the presenter's Params type.
 */
package ru.syneren.youfix.ui.offer

import app.offer.category.ChooseOfferSubcategoryPresenter
import app.typetoken.TypeToken

internal class OfferParamsTypeToken : TypeToken<ChooseOfferSubcategoryPresenter.Params>()
