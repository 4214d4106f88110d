/*
 * Runs the app's auth requests against a stub backend that records sent codes in its sms
 * collection. All the requests share one in-memory SessionStore, whose tokens show whether a
 * sign-in took. Code tests request a code, read it back from the stub with sentCode(), then
 * confirm it. The other tests sign in directly through the stub and go on to registration, account
 * deletion and recovery, onboarding and launch config, or social sign-in. Refusals are checked
 * through refused(), and CODE_LIFETIME_MS, the one global a test changes, is restored in a finally
 * block.
 */
package ru.syneren.youfix.domain.auth

import app.common2.TextProvider
import app.domain.user.DeepLinkParser
import app.domain.user.DeleteAccountRequest
import app.domain.user.GetOffersLaunchConfigRequest
import app.domain.user.UpdateOffersConfigUseCase
import app.offers.ValueHolder
import app.user.startscreen.DeepLinkState
import app.user.startscreen.ParseDynamicLinkScreen
import app.user.startscreen.StartScreen
import onboarding2.CompleteOnboardingUseCase
import onboarding2.OnboardingDao
import ru.syneren.youfix.entity.Onboarding
import ru.syneren.youfix.entity.model.DeepLink
import app.domain.user.GetAccountStateRequest
import app.domain.user.RecoverAccountRequest
import app.domain.user.UserRemoteFetcher
import app.network.StubClient
import app.preferences.SessionStore
import app.userdevice.AuthViaFacebookRequest
import app.userdevice.AuthViaFacebookUseCase
import app.userdevice.AuthViaFacebookUseCaseImpl
import app.userdevice.ConfirmPhoneRequest
import app.userdevice.ConfirmPhoneUseCaseImpl
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.entity.CodeIsExpiredException
import ru.syneren.youfix.entity.InvalidCodeException
import ru.syneren.youfix.entity.UserNotFoundBySocialNetworkAccountException
import ru.syneren.youfix.entity.model.SocialNetwork
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.model.User
import stubs.backend.CODE_LIFETIME_MS
import stubs.backend.strAt

/** Sign-in by phone code, registration, deletion and social sign-in, through the app's requests against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    /**
     * Error responses from the stub are thrown and surface as the typed exceptions the tests
     * expect.
     */
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    private val device = object : TextProvider { override val text = "device-1" }
    /**
     * Plain fields take the place of stored preferences. Tokens and user start null, and userFlow
     * wraps the current user in a new flow on each call.
     */
    private val session = object : SessionStore {
        override var user: User? = null
        override fun userFlow() = MutableStateFlow(user)
        override var accessToken: String? = null
        override var refreshToken: String? = null
        override var role: UserRole? = null
        override var isNotificationsEnabled = false
        override var sig: String? = null
        override var notFullyRegisteredUserPhoneNumber: String? = null
        override var registeredPhoneNumbers: Set<String> = emptySet()
    }
    private val requestCode = RequestSmsCodeRequest(stub.dependencies, device, session, false)
    private val confirm = ConfirmPhoneUseCaseImpl(ConfirmPhoneRequest(stub.dependencies, device, session), session)
    private val phone = "+525512345678"

    @After
    fun close() = stub.close()

    /**
     * Reads the code the stub stored for this phone; the !! throws unless a code was requested
     * first.
     */
    private fun sentCode() = stub.backend.collection("sms")[phone]!!.strAt("code")!!

    /**
     * Returns the thrown T. If the block returns normally, the AssertionError is caught by the
     * same catch and rethrown, since it is not a T unless T is AssertionError or a supertype. Any
     * other throwable is rethrown too.
     */
    private inline fun <reified T : Throwable> refused(block: () -> Unit): T =
        try { block(); throw AssertionError("not refused") } catch (e: Throwable) { e as? T ?: throw e }

    @Test
    fun `a phone signs in with the code sent to it, and its user loads`() = runBlocking {
        requestCode.load(RequestCode.Params(phone, RequestCode.Channel.SMS))
        confirm.load(ConfirmPhoneRequest.Params(phone, sentCode()))
        // Confirming the code stores both tokens in the session.
        assertNotNull(session.accessToken)
        assertNotNull(session.refreshToken)
        val user = UserRemoteFetcher(stub.dependencies, device, session).load(Unit)
        assertEquals(phone, user.phone)
        // A code sign-in alone leaves registration unfinished.
        assertFalse(user.registerIsFinished)
    }

    @Test
    fun `a wrong or an expired code is refused with its message, and no session is stored`() = runBlocking {
        requestCode.load(RequestCode.Params(phone, RequestCode.Channel.SMS))
        // Uses 0000 unless that is the real code, then 0001. A sent "0000" gives "0001", so the
        // code tried is always wrong.
        val wrong = refused<InvalidCodeException> { runBlocking { confirm.load(ConfirmPhoneRequest.Params(phone, "0000".takeIf { it != sentCode() } ?: "0001")) } }
        assertEquals("invalid code", wrong.message)
        // A negative lifetime makes the next code already expired. The finally block restores 5 *
        // 60 * 1000 = 300000 ms, so later tests get working codes even if an assertion fails.
        CODE_LIFETIME_MS = -1
        try {
            requestCode.load(RequestCode.Params(phone, RequestCode.Channel.SMS))
            // A fresh code is requested under the negative lifetime, so even the right code is
            // refused.
            val expired = refused<CodeIsExpiredException> { runBlocking { confirm.load(ConfirmPhoneRequest.Params(phone, sentCode())) } }
            assertEquals("code is expired", expired.message)
        } finally {
            CODE_LIFETIME_MS = 5 * 60 * 1000L
        }
        // Neither refusal stored a token.
        assertNull(session.accessToken)
    }

    @Test
    fun `registration finishes with the names, and a deleted account is scheduled and recovered`() = runBlocking {
        // stub.signIn fills the session directly, skipping the code exchange.
        stub.signIn(phone, session)
        FullUserRegisterRequest(stub.dependencies, session, device)
            .load(FullUserRegisterRequest.Params("Ana", "Lopez", null, null, null, null))
        assertTrue(UserRemoteFetcher(stub.dependencies, device, session).load(Unit).registerIsFinished)
        // One state request is reused for both reads, after delete and after recover.
        val state = GetAccountStateRequest(stub.dependencies, session, device, 1)
        DeleteAccountRequest(stub.dependencies, session, device).load(Unit)
        // Deleting schedules the removal, so willBeDeletedAt is set while the account can still be
        // read.
        assertNotNull(state.load(Unit).willBeDeletedAt)
        RecoverAccountRequest(stub.dependencies, session, device).load(Unit)
        assertNull(state.load(Unit).willBeDeletedAt)
    }

    @Test
    fun `the finished menu onboarding is kept by the server and read back at the next start`() = runBlocking {
        stub.signIn(phone, session)
        val onboarding = object : OnboardingDao { override val onboarding = MutableStateFlow(Onboarding()) }
        // Marks the onboarding on the server. The local flow is then reset to defaults, so the
        // values checked below can only come back from the server.
        CompleteOnboardingUseCase(stub.dependencies, session, onboarding).execute()
        onboarding.onboarding.value = Onboarding()
        val start = object : DeepLinkState {
            override var appContent: DeepLink.AppContent? = null
            override var screen = StartScreen.CREATE_OFFER
        }
        // The parser answers any link with a fixed address, and the start state begins at
        // CREATE_OFFER.
        val links = object : DeepLinkParser { override suspend fun parseLink(link: String) = "https://youfix.page/open/all_tasks_screen" }
        val largeAmount = object : ValueHolder { override var value: Int? = null }
        // Reads the launch config for the signed-in session; afterwards the onboarding flow and
        // largeAmount hold the server's values.
        UpdateOffersConfigUseCase(session, GetOffersLaunchConfigRequest(stub.dependencies, session), largeAmount, start,
            ParseDynamicLinkScreen(links, stub.loggers), onboarding).updateOffersConfig()
        assertEquals(true, onboarding.onboarding.value.isMenuFeatureOnboardingShown)
        assertTrue(onboarding.onboarding.value.shouldOfferCreationOnboardingBeShown)
        assertEquals(5, largeAmount.value)
    }

    @Test
    fun `a Facebook account that no user has is not found`() = runBlocking {
        // No user in the stub is linked to the account fb:123, so the request is refused.
        val facebook = AuthViaFacebookUseCaseImpl(AuthViaFacebookRequest(stub.dependencies, device))
        val e = refused<UserNotFoundBySocialNetworkAccountException> { runBlocking { facebook.load(AuthViaFacebookUseCase.Params("fb:123")) } }
        // The exception names the social network the lookup used.
        assertEquals(SocialNetwork.FACEBOOK, e.socialNetwork)
    }
}
