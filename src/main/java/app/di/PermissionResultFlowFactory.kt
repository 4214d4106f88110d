/*
 * Supplies a binding factory that ignores the DirectDI scope and returns a new
 * PermissionResultFlow on each invoke. Whether instances are shared is left to the binding that
 * registers this factory.
 */
package app.di

import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda
import offersearch2.PermissionResultFlow

internal class PermissionResultFlowFactory private constructor() : Lambda<PermissionResultFlow>(1), (BindingScope) -> PermissionResultFlow {

    override fun invoke(scope: BindingScope): PermissionResultFlow {
        val permissionResultFlow = PermissionResultFlow()
        return permissionResultFlow
    }
    companion object {
        val instance = PermissionResultFlowFactory()
    }
}
