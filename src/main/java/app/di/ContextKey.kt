/*
 * Subclasses TypeReference with Android's Context fixed as the type argument, readable at runtime.
 */
package app.di

import android.content.Context
import app.typetoken.TypeReference

class ContextKey : TypeReference<Context>()
