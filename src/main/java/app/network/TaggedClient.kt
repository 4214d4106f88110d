package app.network

import app.base.ConnectionStateHolder
import app.errors.GeocodingApiRespondValidator
import fl.z_2

/**
 * Same setup as ConnectedClient, except the error parser comes from the validator factory, which
 * is called for every configure invocation.
 */
fun TaggedClient(
    engine: fi.g_2<gi.c_2>,
    client: z_2,
    tag: String,
    connectionChecker: ConnectionStateHolder,
    validator: () -> GeocodingApiRespondValidator,
): ci.a_2 = ci.c_2.a(engine) {
    applyDefaultConfiguration(client, connectionChecker, { validator() })

    hi.d_2.a(this) {
        n(HttpsProtocolApplier)
        ki.i_2.d(this, tag)
    }
}

private object HttpsProtocolApplier : (oi.c0_2, oi.c0_2) -> Unit {
    override fun invoke(p1: oi.c0_2, p2: oi.c0_2) {
        p1.r(oi.g0_2.c.d())
    }
}
