package app.network

/**
 * Builds a client from this engine factory with the default configuration and no connection
 * checker.
 */
internal fun fi.g_2<gi.c_2>.createClient(
    config: fl.z_2
) = ci.c_2.a(this) { applyDefaultConfiguration(config) }
