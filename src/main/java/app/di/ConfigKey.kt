package app.di

import app.typetoken.o_2
import subscription.SubscriptionMapper

/**
 * Type key for SubscriptionMapper, consumed by SubscriptionPlansFactory2.
 */
class ConfigKey : o_2<SubscriptionMapper>()
