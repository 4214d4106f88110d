package app.di

import app.typetoken.o_2
import portfolio.AddLanguageRequest

/**
 * Subclass of o_2 fixing AddLanguageRequest as its type argument, so the type survives erasure.
 */
class ProfileKey : o_2<AddLanguageRequest>()
