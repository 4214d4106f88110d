package app.di

import org.kodein.di.DI

private val moduleHolder: Lazy<DI.g_2> = lazy(UiModuleDefinition)

/**
 * The module is built once, on first call, and the same instance is returned on every later call.
 */
fun getModule(): DI.g_2 {
    return moduleHolder.value
}
