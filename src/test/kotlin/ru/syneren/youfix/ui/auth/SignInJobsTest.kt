package ru.syneren.youfix.ui.auth

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.network.ApiHostSetting
import io.paperdb.Book
import io.paperdb.Paper
import launcher.Screen
import mx.youfix.client.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.ui.lanratra.chooserole.ui.ChooseRoleFragment
import stubs.backend.StubBackend
import stubs.backend.obj
import stubs.backend.smsDelivery
import stubs.backend.strAt
import stubs.keystore.AndroidKeyStoreStandIn

/** Sign-in by phone from the start screen, as a finger does it (the launcher's Screen), against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val backend = StubBackend()
    private val phone = "+525512345678"
    private val delivery = smsDelivery

    @After
    fun stop() {
        backend.stop()
        smsDelivery = delivery
        // The app's stores are Paper books, which Paper keeps in a static map: the next test starts signed out.
        @Suppress("UNCHECKED_CAST")
        (Paper::class.java.getDeclaredField("mBookMap").apply { isAccessible = true }.get(null) as MutableMap<String, Book>)
            .apply { values.forEach { it.destroy() } }.clear()
    }

    private fun start(): Screen {
        AndroidKeyStoreStandIn.install()
        System.setProperty(ApiHostSetting.HOST_PROPERTY, "127.0.0.1:${backend.start()}")
        System.setProperty(ApiHostSetting.PROTOCOL_PROPERTY, "http")
        return Screen.start()
    }

    /** Start screen, Sign in, the number, Get code; the SMS retriever fills the code, or [entered] is typed. */
    private fun Screen.signIn(entered: String? = null) {
        perform("tap btnSignIn")
        perform("type etPhoneNumber ${phone.removePrefix("+52")}")
        perform("tap btnSignIn")
        entered?.let { perform("type tvSmsCode $it") }
        settle(2500)
    }

    private fun Screen.shown(): Fragment? = (activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.mainContainer)

    /** The registration form after sign-in: the names and an e-mail, then Register. */
    private fun Screen.register(email: String) {
        assertTrue(shown() is FullRegistrationFragment)
        perform("type etFirstName Ana")
        perform("type etLastName Lopez")
        perform("type etEmail $email")
        perform("tap btnRegister")
        settle(1500)
    }

    private fun user() = backend.collection("users").values.single { it.strAt("phone") == phone }

    @Test
    fun `a new phone signs in with the code sent to it and registers with its names and e-mail`() {
        start().apply { signIn(); register("ana@example.com") }.let { screen ->
            assertEquals(listOf("Ana", "ana@example.com", "true"), listOf("first_name", "email", "register_is_finished").map { user().strAt(it) })
            // No role chosen yet: the registration steps go on with the role choice.
            assertTrue(screen.shown() is ChooseRoleFragment)
        }
    }

    @Test
    fun `an e-mail another user has is refused, and the registration stays open`() {
        backend.collection("users")["900"] = obj("id" to 900, "email" to "ana@example.com")
        start().apply { signIn(); register("ana@example.com") }.let { screen ->
            assertEquals("false", user().strAt("register_is_finished"))
            assertTrue(screen.shown() is FullRegistrationFragment)
        }
    }

    @Test
    fun `a wrong code is refused on the code screen`() {
        smsDelivery = {}
        val screen = start().apply { signIn("0000") }
        assertTrue(screen.shown() is CodeVerificationFragment)
        assertTrue(screen.find("tvIncorrectCode")?.isShown == true)
        assertEquals(0, backend.collection("tokens").size)
    }
}
