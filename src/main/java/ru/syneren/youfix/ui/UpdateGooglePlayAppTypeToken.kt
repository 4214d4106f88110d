/*
 * Subclass that fixes TypeToken's type argument to UpdateGooglePlayApp, so the argument is kept in
 * its generic superclass.
 */
package ru.syneren.youfix.ui

import app.typetoken.TypeToken

import ru.syneren.youfix.data.updateapp.UpdateGooglePlayApp

class UpdateGooglePlayAppTypeToken : TypeToken<UpdateGooglePlayApp>() {
}
