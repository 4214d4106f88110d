/*
 * Hands out one shared UI module, built by UiModuleDefinition on first request.
 */
package app.di

import org.kodein.di.DI
import org.threeten.bp.format.DateTimeFormatter

private val moduleHolder: Lazy<DI.Module> = lazy(UiModuleDefinition)

object YoufixUiModuleKt {
    fun getModule(): DI.Module {
        return moduleHolder.value
    }
}
