/*
 * Creates a RespondChangeNotifierImpl whose only dependency, a Logger2.LoggerFactory, is resolved
 * through ReceiptKey.
 */
package app.di

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import org.kodein.di.DirectDI
import app.common2.Logger2
import app.typetoken.d_2
import app.typetoken.r_2
import app.respond.RespondChangeNotifierImpl

internal object ReceiptFactory : Lambda<RespondChangeNotifierImpl>(1), Function1<DirectDI, RespondChangeNotifierImpl> {
    /**
     * Takes nothing from the caller, so every call yields a new notifier built from the same
     * binding.
     */
    override fun invoke(di: DirectDI): RespondChangeNotifierImpl {
        return RespondChangeNotifierImpl(
            loggerFactory = di.directDI.Instance(d_2(r_2.d(ReceiptKey().a()), Logger2.LoggerFactory::class.java), null)
        )
    }
}
