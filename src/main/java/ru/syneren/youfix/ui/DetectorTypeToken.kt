/*
 * Subclass that fixes TypeToken's type argument to a Cicerone parameterised with OwnOffersRouter,
 * keeping the nested generic in its superclass.
 */
package ru.syneren.youfix.ui

import com.github.terrakok.cicerone.Cicerone as RouterHolder

import app.typetoken.TypeToken

import app.tasks.nav.OwnOffersRouter

class DetectorTypeToken : TypeToken<RouterHolder<OwnOffersRouter>>() {
}
