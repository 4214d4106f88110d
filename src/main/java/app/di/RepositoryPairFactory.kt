/*
 * Builds an AccountStateStore from a RawPreferenceStore and a kotlinx.serialization Json instance,
 * both resolved from DirectDI.
 */
package app.di

import kotlinx.serialization.json.Json
import app.preferences.RawPreferenceStore
import app.user.state.AccountStateStore
import org.kodein.di.DirectDI
import app.typetoken.d_2
import app.typetoken.o_2
import app.typetoken.r_2

internal val repositoryPair6AccountStateStoreAuthStoreFactory: DirectDI.() -> AccountStateStore = {
    app.state.AccountStateStore(
        store = directDI.Instance(d_2(r_2.d(SettingsTypeToken().a()), RawPreferenceStore::class.java), null),
        json = directDI.Instance(d_2(r_2.d(PreferenceTypeToken().a()), Json::class.java), null)
    )
}

class SettingsTypeToken : o_2<RawPreferenceStore>()
class PreferenceTypeToken : o_2<Json>()
