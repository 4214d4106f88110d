/*
 * Subclass that fixes TypeToken's type argument to PushIntentFactory, so the argument is kept in
 * its generic superclass.
 */
package ru.syneren.youfix.ui

import app.typetoken.TypeToken

import notifications2.PushIntentFactory

class ServiceTypeToken : TypeToken<PushIntentFactory>() {
}
