package app.di

import kotlin.jvm.functions.Function1 as l_2
import kotlin.jvm.internal.Lambda as v_2
import org.kodein.di.DirectDI as n_2
import app.common2.Logger2
import app.typetoken.d_2
import app.typetoken.r_2
import app.respond.RespondChangeNotifierImpl

/**
 * Builds RespondChangeNotifierImpl; its only input is the LoggerFactory resolved through
 * ReceiptKey.
 */
internal object ReceiptFactory : v_2<RespondChangeNotifierImpl>(1), l_2<n_2, RespondChangeNotifierImpl> {
    override fun invoke(di: n_2): RespondChangeNotifierImpl {
        return RespondChangeNotifierImpl(
            loggerFactory = di.directDI.Instance(d_2(r_2.d(ReceiptKey().a()), Logger2.LoggerFactory::class.java), null)
        )
    }
}
