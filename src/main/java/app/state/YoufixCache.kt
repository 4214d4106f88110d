/*
 * Persists the session (user, tokens, signature, phone numbers and preview settings) in a
 * preference store, each under its own key, mostly as nullable JSON. The user is also exposed as a
 * state flow, which is updated from the user property's write callback. Two event streams are
 * collected in a background scope. A logout event wipes the whole store and nulls the flow, while
 * an auth-quit event clears only the two tokens.
 */
package app.state

import app.base.AppCoroutineScope
import app.logout.LogoutEventSource2
import app.preferences.RawPreferenceStore
import app.preferences.SessionStore
import app.preferences.booleanPreference
import app.preferences.serializablePreference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.plus
import kotlinx.serialization.builtins.SetSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import ru.syneren.youfix.domain.auth.AuthLogoutNotifier
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.User

class YoufixCache(
    store: RawPreferenceStore,
    json: Json,
    workContext: CoroutineContext,
    appScope: AppCoroutineScope,
    logoutSource: LogoutEventSource2,
    userQuitAuthSource: AuthLogoutNotifier,
) : SessionStore {

    override fun userFlow() = userFlowLazy.asStateFlow()

    /**
     * Joins the app scope, the work context, a coroutine name and AppCoroutineScope's
     * SkipGlobalCancellation element; both subscriptions below are launched in this scope.
     */
    private val scope = appScope + workContext + CoroutineName("YoufixCache") +
        AppCoroutineScope.CancellationElement.SkipGlobalCancellation

    /**
     * Created on first use and seeded with the stored user read at that moment.
     */
    private val userFlowLazy by lazy { MutableStateFlow(user) }

    private fun subscribeOnLogoutSource(source: LogoutEventSource2, store: RawPreferenceStore) {
        source.eventFlow.onEach {
            // This does not pass through the user setter, so the flow is reset by hand on the next
            // line.
            store.clear()
            userFlowLazy.value = null
        }.launchIn(scope)
    }

    private fun subscribeOnUserQuitAuthorization(source: AuthLogoutNotifier) {
        // Only the tokens are cleared here; user, signature and phone numbers remain stored.
        source.logoutEvents.onEach {
            // сбрасываем токены при выходе из авторизации
            accessToken = null
            refreshToken = null
        }.launchIn(scope)
    }

    var isInPreviewMode: Boolean by store.booleanPreference("previewMode", false)
    var previewRole: UserRole? by store.serializablePreference(
        json,
        UserRole.serializer().nullable,
        "PREVIEW_ROLE_KEY",
        null,
    )
    override var user: User? by store.serializablePreference(json, User.serializer().nullable, "user", null) {
        userFlowLazy.value = it

        // Any write of user, null included, also ends preview mode and drops the preview role.
        isInPreviewMode = false
        previewRole = null
    }
    override var sig: String? by store.serializablePreference(json, String.serializer().nullable, "sig", null)
    override var accessToken: String? by store.serializablePreference(
        json,
        String.serializer().nullable,
        "accessToken",
        null,
        transformValue = { it },
    )
    override var refreshToken: String? by store.serializablePreference(
        json,
        String.serializer().nullable,
        "refreshToken",
        null,
    )
    /**
     * The transform turns blank values, such as an empty or all-space string, into null.
     */
    override var notFullyRegisteredUserPhoneNumber: String? by store.serializablePreference(
        json,
        String.serializer().nullable,
        "lastRegisteredPhoneNumber",
        null,
        transformValue = {
            if (it.isNullOrBlank()) null else it
        }
    )

    /**
     * Defaults to an empty set when nothing has been saved under this key.
     */
    override var registeredPhoneNumbers: Set<String> by store.serializablePreference(
        json,
        SetSerializer(String.serializer()),
        "registeredPhoneNumbers",
        emptySet(),
    )

    // UserRoleStore's names for the preview role and the preview-mode flag above.
    override var role: UserRole?
        get() = previewRole
        set(value) { previewRole = value }

    /**
     * Backed by the preview-mode flag, so setting it changes isInPreviewMode, and any user write
     * resets it to false.
     */
    override var isNotificationsEnabled: Boolean
        get() = isInPreviewMode
        set(value) { isInPreviewMode = value }

    /**
     * Runs after every delegated property above is set up; both collectors then live as long as
     * the scope.
     */
    init {
        subscribeOnLogoutSource(logoutSource, store)
        subscribeOnUserQuitAuthorization(userQuitAuthSource)
    }

    companion object
}
