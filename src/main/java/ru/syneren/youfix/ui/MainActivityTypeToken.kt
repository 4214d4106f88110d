package ru.syneren.youfix.ui

import app.typetoken.TypeToken

/**
 * Subclass captures MainActivity as a generic type argument for lookup.
 */
class MainActivityTypeToken : TypeToken<MainActivity>() {
}
