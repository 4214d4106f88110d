package app.network

import app.base.ConnectionStateHolder
import app.errors.ApiErrorParser
import app.errors.NoOpApiResponseValidator

/**
 * Applies shared client settings, installs the connection check only when a checker is given, and
 * runs errorParser on each response.
 */
fun ci.b_2<gi.c_2>.applyDefaultConfiguration(
    config: fl.z_2,
    connectionChecker: ConnectionStateHolder? = null,
    errorParser: (ci.a_2) -> ApiErrorParser = { NoOpApiResponseValidator.instance },
    f2c: fl.z_2.a_2.() -> Unit = {}
) {
    n(false)
    o(false)
    b {
        h(config)
        c {
            connectionChecker?.let { a(ConnectionCheckInterceptor(it)) }
            f2c.invoke(this)
        }
    }
    addHandler { response ->
        response.c().d()?.let(errorParser)?.parse(response)
    }
}
