package app.network

import app.base.ConnectionStateHolder
import app.errors.ApiErrorParser
import fl.z_2

/**
 * Client built on the shared default configuration, with per-request defaults applied and tagged
 * by the given tag.
 */
fun ConnectedClient(
    engine: fi.g_2<gi.c_2>,
    client: z_2,
    connectionChecker: ConnectionStateHolder,
    tag: String,
    configure: (ci.a_2) -> ApiErrorParser
): ci.a_2 = ci.c_2.a(engine) {
    applyDefaultConfiguration(client, connectionChecker, configure)

    hi.d_2.a(this) {
        n(HeaderApplier)
        ki.i_2.d(this, tag)
    }
}

private object HeaderApplier : (oi.c0_2, oi.c0_2) -> Unit {
    override fun invoke(p1: oi.c0_2, p2: oi.c0_2) {
        p1.r(oi.g0_2.c.d())
    }
}
