/*
 * Opens the AndroidKeyStore key store and loads it with the optional parameters.
 */
package io.crypto

import java.security.KeyStore

fun loadKeyStore(params: KeyStore.LoadStoreParameter? = null) =
        KeyStore.getInstance("AndroidKeyStore").apply { load(params) }
