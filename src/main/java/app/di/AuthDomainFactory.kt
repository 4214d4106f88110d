package app.di

import app.preferences.SessionStore
import org.kodein.di.instance
import org.kodein.di.DirectDI as n_2
import ru.syneren.youfix.domain.auth.RequestCallCodeRequest
import ru.syneren.youfix.domain.auth.RequestCode
import ru.syneren.youfix.domain.auth.RequestCodeUseCase
import ru.syneren.youfix.domain.auth.RequestSmsCodeRequest
import ru.syneren.youfix.domain.auth.SmsAuthUseCase

/**
 * The code request for the channel the user chose, as DiContainer's appModule builds it.
 */
internal object AuthDomainFactory : (n_2) -> RequestCode {
    override fun invoke(di: n_2): RequestCode = RequestCodeUseCase({ channel ->
        val sessionStore: SessionStore = di.instance()
        when (channel) {
            RequestCode.Channel.SMS -> RequestSmsCodeRequest(di.instance(), di.instance(), sessionStore, false)
            RequestCode.Channel.CALL -> RequestCallCodeRequest(di.instance(), di.instance(), sessionStore)
            RequestCode.Channel.WHATS_APP -> SmsAuthUseCase(di.instance(), sessionStore, false, di.instance())
        }
    }, di.instance())
}
