/*
 * Runs the startup work for a signed-in user. When the session store has no sig but an access
 * token is stored, it gets the account state, either the one passed in or a freshly fetched one.
 * It throws for deleted or blocked accounts, refreshes the offers config, and then starts
 * background jobs that it does not wait for. The blocking steps run in order in the caller's
 * coroutine, so an exception from the account check stops everything after it. Fetch failures are
 * logged and turned into false or null, while cancellation is always rethrown.
 */
package startup

import app.base.AppCoroutineScope
import app.base.loadWithoutParams
import app.category.state.CategoryRepository
import app.category2.BaseOfferSchemaSyncUseCase
import app.category2.UpdateBaseOfferSchemaUseCase
import app.category2.UpdateOfferSchemaLibraryUseCase
import app.common2.Logger2
import app.domain.user.GetAccountStateUseCase
import app.domain.user.UpdateOffersConfigUseCase
import app.notifications.UrgentNotificationsInfoSource
import app.preferences.SessionStore
import app.user.auth.UserAuthDao
import app.userdevice.ConfirmPhoneUseCase
import app.util.emptyString
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import notification.GetAndSendPushTokenUseCase
import payments.UpdateBankSettings as BankSettingsUpdater
import ru.syneren.youfix.entity.UserAccountIsDeleted
import ru.syneren.youfix.entity.UserIsNotPermittedToExecuteRequestException
import ru.syneren.youfix.entity.UserIsPermanentlyBlockedException
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.user.AccountState

class StartUpUseCaseImpl(
    private val dependencies: Dependencies
) : StartUpUseCase {

    data class Dependencies(
        val updateOffersConfigUseCase: UpdateOffersConfigUseCase,
        val updateBankSetting: BankSettingsUpdater,
        val backgroundScope: AppCoroutineScope,
        val workContext: CoroutineContext,
        val getAccountStateUseCase: GetAccountStateUseCase,
        val getAndSendPushTokenUseCase: GetAndSendPushTokenUseCase,
        val createOrUpdateUserDeviceInfo: ConfirmPhoneUseCase,
        val userAuthDao: UserAuthDao,
        val appCache: SessionStore,
        val urgentNotificationsInfoSource: UrgentNotificationsInfoSource,
        val loggerFactory: Logger2.LoggerFactory,
        val updateCategoriesUseCase: BaseOfferSchemaSyncUseCase,
        val updateOfferSchemaLibraryUseCase: UpdateOfferSchemaLibraryUseCase,
        val updateBaseOfferSchema: UpdateBaseOfferSchemaUseCase,
        val categoriesRepository: CategoryRepository
    )

    private val logger: Logger2 by lazy { dependencies.loggerFactory.forClass(this::class) }

    /**
     * Returns true only if the device-info call finishes without throwing. launchSilentOperations
     * uses this result to decide whether to send the push token.
     */
    private suspend fun createOrUpdateDeviceInfo(): Boolean = try {
        dependencies.createOrUpdateUserDeviceInfo.loadWithoutParams()
        true
    } catch (e: CancellationException) {
        // Prevent breaking flow
        throw e
    } catch (e: Throwable) {
        logger.error(e)
        false
    }

    /**
     * Returns null when the fetch fails. checkAccountState lets null pass, so a failed fetch does
     * not stop startup.
     */
    private suspend fun getAccountState(): AccountState? = try {
        dependencies.getAccountStateUseCase.loadWithoutParams()
    } catch (e: CancellationException) {
        // Prevent breaking flow
        throw e
    } catch (t: Throwable) {
        logger.error(t, "Error while fetching accountState")
        null
    }

    /**
     * The urgent-notifications startup is triggered synchronously before any job is launched. The
     * five launched jobs have no order among themselves. Only the push-token step waits, and only
     * on the device-info result in its own job.
     */
    private fun launchSilentOperations(scope: CoroutineScope) {
        dependencies.urgentNotificationsInfoSource.launchStartUp()

        scope.launch {
            logger.debug("#StartUp createOrUpdateDeviceInfo Started")
            if (createOrUpdateDeviceInfo()) {
                dependencies.getAndSendPushTokenUseCase.loadWithoutParams()
            }
            logger.debug("#StartUp createOrUpdateDeviceInfo Finished")
        }

        scope.launch {
            logger.debug("#StartUp updateCategories Started")
            dependencies.updateCategoriesUseCase.update()
            logger.debug("#StartUp updateCategories Finished")
        }

        scope.launch {
            logger.debug("#StartUp updateOfferSchemaLibrary Started")
            dependencies.updateOfferSchemaLibraryUseCase()
            logger.debug("#StartUp updateOfferSchemaLibrary Finished")
        }

        scope.launch {
            logger.debug("#StartUp updateBaseOfferSchema Started")
            dependencies.updateBaseOfferSchema.update()
            logger.debug("#StartUp updateBaseOfferSchema Finished")
        }

        scope.launch {
            dependencies.updateBankSetting()
        }
    }

    /**
     * A permission error is not just logged. It re-fetches the account state, so a deleted or
     * blocked account causes checkAccountState to throw out of invoke. Other errors are logged,
     * and the completion debug line is written in both cases.
     */
    private suspend fun updateOffersConfig() {
        try {
            dependencies.updateOffersConfigUseCase.updateOffersConfig()
        } catch (e: CancellationException) {
            // Prevent breaking flow
            throw e
        } catch (t: UserIsNotPermittedToExecuteRequestException) {
            // Перепроверяем AccountState
            validateAccountState()
        } catch (t: Throwable) {
            logger.error(t, "Error while updating OffersLaunchConfig")
        }

        logger.debug("#StartUp UpdateOffersConfig completed")
    }

    /**
     * Does nothing if sig is set or if no access token is stored. Example: sig is null, a token is
     * stored and accountState is null, so the state is fetched before it is checked.
     */
    override suspend operator fun invoke(accountState: AccountState?) {
        // Runs only without a session token and with a stored auth token
        if (dependencies.appCache.sig == null) {
            val startUpAction = if (dependencies.userAuthDao.accessToken != null) {
                suspend {
                    val state = accountState
                        ?: getAccountState()
                    checkAccountState(state)
                    updateOffersConfig()
                    // Launched only after the check and the offers-config update return. If either
                    // one throws, no background job starts.
                    launchSilentOperations(dependencies.backgroundScope + dependencies.workContext)
                }
            } else {
                null
            }

            startUpAction?.invoke()
        }
    }

    private suspend fun validateAccountState() {
        val value = getAccountState()
        checkAccountState(value)
    }

    private fun checkAccountState(state: AccountState?) {
        // Only a non-archived account with a deletion date throws here. Example: isArchived false
        // with willBeDeletedAt set throws UserAccountIsDeleted, but isArchived true with the same
        // date passes. A null state passes both checks.
        if (state != null && !state.isArchived && state.willBeDeletedAt != null) {
            throw UserAccountIsDeleted(state.willBeDeletedAt)
        }
        // The safe call makes a null state compare unequal to BLOCKED, so no exception is thrown
        // for null.
        if (state?.userStatus == UserStatus.BLOCKED) {
            throw UserIsPermanentlyBlockedException(0, emptyString())
        }
    }
}
