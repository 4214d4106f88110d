/*
 * Subclass that fixes TypeToken's type argument to OwnOffersRouter, so the argument is kept in its
 * generic superclass.
 */
package ru.syneren.youfix.ui

import app.typetoken.TypeToken

import app.tasks.nav.OwnOffersRouter

class ProviderTypeToken : TypeToken<OwnOffersRouter>() {
}
