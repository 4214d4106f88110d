/*
 * Captures ValueHolder as a TypeToken subclass for container type keys.
 */
package app.di

import app.offers.ValueHolder
import app.typetoken.TypeToken

internal class ExecutorNotificationTypeToken : TypeToken<ValueHolder>()
