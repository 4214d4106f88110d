/*
 * TypeToken subclass that fixes OfferOnboardingPresenter as its type argument for the presenter's
 * DI key.
 */
package ru.syneren.youfix.ui.offer.onboarding

import app.typetoken.TypeToken
import offer.onboarding.OfferOnboardingPresenter

internal class ViewModelTypeToken: TypeToken<OfferOnboardingPresenter>()
