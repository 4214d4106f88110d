/*
 * Subclass that fixes TypeToken's type argument to ConnectionStateHolder, so the argument is kept
 * in its generic superclass.
 */
package ru.syneren.youfix.ui

import app.base.ConnectionStateHolder

import app.typetoken.TypeToken

class RepositoryTypeToken : TypeToken<ConnectionStateHolder>() {
}
