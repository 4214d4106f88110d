package app.network

import fl.z_2
import java.util.concurrent.TimeUnit

/**
 * Connect and read limits are 30 seconds and the write limit 10 seconds; the receiver only scopes
 * the call.
 */
fun z_2.b_2.defaultTimeouts(): z_2 {
    return z_2.a_2()
        .apply {
            S(true)
            R(30, TimeUnit.SECONDS)
            i0(10, TimeUnit.SECONDS)
            e(30, TimeUnit.SECONDS)
        }
        .b()
}
