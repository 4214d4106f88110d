/*
 * Supplies a binding factory for ValueHolder. invoke resolves the untagged RawPreferenceStore from
 * the DirectDI scope and wraps it in a RespondsLargeAmountStore, which is returned as the
 * ValueHolder. Each invoke constructs a new wrapper, so whether callers share one instance depends
 * on how this factory is bound.
 */
package app.di

import app.offers.ValueHolder
import org.kodein.di.DirectDI as BindingScope
import kotlin.jvm.internal.Lambda
import data.offer.RespondsLargeAmountStore

internal class LocationAdapterFactory private constructor() : Lambda<ValueHolder>(1), (BindingScope) -> ValueHolder {

    override fun invoke(scope: BindingScope): ValueHolder {
        val dn = scope.directDI
        val typeKey = app.typetoken.TypeKey(app.typetoken.TypeTokens.fromType(app.di.RawPreferenceStoreTypeRef().type()), app.preferences.RawPreferenceStore::class.java)
        val invoke = dn.Instance(typeKey, null)
        val rawInvoke = invoke as app.preferences.RawPreferenceStore
        val sharedRawLocationHolder = RespondsLargeAmountStore(
            rawInvoke
        )
        return sharedRawLocationHolder
    }
    companion object {
        val instance = LocationAdapterFactory()
    }
}
