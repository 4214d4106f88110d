/*
 * Subclass that fixes TypeToken's type argument to AppsFlyerAnalyticsInitializer, so the argument
 * is kept in its generic superclass.
 */
package ru.syneren.youfix.ui

import app.typetoken.TypeToken

import ru.syneren.youfix.ui.base.AppsFlyerAnalyticsInitializer

class AppsFlyerInitializerTypeToken : TypeToken<AppsFlyerAnalyticsInitializer>() {
}
