/*
 * Empty TypeReference subclass whose type argument is OnboardingPresenter.
 */
package app.di

import offer.creation.OnboardingPresenter
import app.typetoken.TypeReference

class ExecutorSessionProvider : TypeReference<OnboardingPresenter>()
