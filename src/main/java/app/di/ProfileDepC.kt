/*
 * Subclasses o_2 with OnboardingFinisherFactory; ProfileScreenFactory keys that lookup with it.
 */
package app.di

import app.typetoken.o_2
import onboarding.OnboardingFinisherFactory

class ProfileDepC : o_2<OnboardingFinisherFactory> ()
