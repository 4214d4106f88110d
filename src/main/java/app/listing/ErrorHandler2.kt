/*
 * Routes a thrown error to the right reaction. A blocked user or a deleted account goes to its own
 * handler whatever userVisible says. Any other error becomes an on-screen message, but only when
 * userVisible is true and the formatter produces text; the message carries a numeric code taken
 * from the exception type.
 */
package app.listing

import com.google.android.gms.common.api.ApiException
import app.common2.ThrowableFormatter
import dialog2.MessageDisplay
import app.errors.UserAccountIsDeletedExceptionHandler
import app.errors.UserBlockedHandler
import ru.syneren.youfix.entity.UserAccountIsDeleted
import ru.syneren.youfix.entity.UserIsBlockedException
import ru.syneren.youfix.entity.YoufixApiException

class ErrorHandler2(
    private val descGenerator: ThrowableFormatter,
    private val demonstrator: MessageDisplay,
    private val blockedHandler: () -> UserBlockedHandler,
    private val deletedHandler: UserAccountIsDeletedExceptionHandler,
) : ErrorHandler {



    override fun handle(throwable: Throwable, userVisible: Boolean) {
        when (throwable) {

            is UserIsBlockedException -> blockedHandler().handle()
            is UserAccountIsDeleted -> deletedHandler.handle(throwable.accountWillBeDeletedAt)

            else -> if (userVisible) {
                // A null result from format means this error is not shown at all.
                descGenerator.format(throwable)?.let { errorText ->
                    val errorCode = when (throwable) {
                        is YoufixApiException -> throwable.customCode
                        is ApiException -> throwable.statusCode
                        else -> null
                    }
                    // The code depends on the type: a YoufixApiException passes its customCode, an
                    // ApiException its statusCode, and any other throwable passes null.
                    demonstrator.showMessage(errorText, errorCode)
                }
            }

        }
    }

}
