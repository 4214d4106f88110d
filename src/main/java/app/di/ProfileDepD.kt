/*
 * Subclasses o_2 with OnboardingDao; ProfileScreenFactory keys its OnboardingDao lookup with it.
 */
package app.di

import onboarding2.OnboardingDao
import app.typetoken.o_2

class ProfileDepD : o_2<OnboardingDao> ()
