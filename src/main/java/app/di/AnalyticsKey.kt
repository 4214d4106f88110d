/*
 * Subclasses o_2 over OnboardingDao; HomeFactory resolves its onboardingDao through it.
 */
package app.di

import app.typetoken.o_2
import onboarding2.OnboardingDao

class AnalyticsKey : o_2<OnboardingDao>()
