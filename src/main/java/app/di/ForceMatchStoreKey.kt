package app.di

import app.common2.TextProvider
import org.kodein.type.TypeReference

/**
 * Kodein type token for TextProvider; identical in type to other TextProvider keys.
 */
class ForceMatchStoreKey : TypeReference<TextProvider>()
