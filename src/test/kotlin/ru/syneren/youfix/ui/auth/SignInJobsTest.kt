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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.ui.lanratra.chooserole.ui.ChooseRoleFragment
import ru.syneren.youfix.ui.lanratra.categories.ui.ChooseExecutorSubcategoriesFragment
import ru.syneren.youfix.ui.lanratra.flow.categories.ui.ChooseExecutorCategoriesFragment
import ru.syneren.youfix.ui.lanratra.flow.host.ui.LorroVexFlowFragment
import app.screens.UserMenuFragment
import ru.syneren.youfix.ui.offer.offerSearch.OffersSearchFragment
import android.widget.TextView
import stubs.backend.putCategory
import stubs.backend.StubBackend
import stubs.backend.obj
import stubs.backend.updated
import stubs.backend.smsDelivery
import stubs.backend.strAt
import stubs.keystore.AndroidKeyStoreStandIn
import android.app.Activity
import com.google.android.gms.auth.api.standin.GoogleSignInService
import org.junit.Assert.assertNull
import org.robolectric.Shadows.shadowOf
import ru.syneren.youfix.ui.deleteaccount.DeletedAccountFragment

/** Sign-in by phone from the start screen, as a finger does it (the launcher's Screen), against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {
    private val backend = StubBackend()
    private val phone = "+525512345678"
    private val delivery = smsDelivery

    private var screen: Screen? = null

    @After
    fun stop() {
        // Its screens end with it: a menu left open lays its tooltip out again when a late answer reaches it, in the next test.
        screen?.close()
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
        // The device has no Google Play services: MainActivity's dialog says so first, and OK closes it.
        return Screen.start().also { screen = it }.apply { perform("tap button1") }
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
        start().apply {
            signIn()
            // The user, partly registered by the phone, accepted the terms on the phone's screen: they are not shown again.
            assertFalse(shown()!!.requireView().findViewById<android.view.View>(R.id.tvTerms).isShown)
            register("ana@example.com")
        }.let { screen ->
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
    fun `a wrong code is refused on the code screen, and the code sent once its time is over with its message`() {
        smsDelivery = {}
        val screen = start().apply { signIn("0000") }
        assertTrue(screen.shown() is CodeVerificationFragment)
        assertTrue(screen.find("tvIncorrectCode")?.isShown == true)
        backend.collection("auth_codes").replaceAll { _, sent -> sent.updated("expires_at" to 0) }
        screen.perform("type tvSmsCode ${backend.collection("sms")[phone]!!.strAt("code")}")
        screen.settle(1500)
        assertTrue(screen.shown() is CodeVerificationFragment)
        assertTrue(screen.find(screen.activity.getString(R.string.code_is_expired))?.isShown == true)
        assertEquals(0, backend.collection("tokens").size)
    }

    /** A user of an earlier registration, as the backend keeps it once the registration has finished. */
    private fun registeredUser() {
        backend.collection("users")["7"] = obj("id" to 7, "phone" to phone, "first_name" to "Ana", "second_name" to "Lopez", "email" to "ana@example.com",
            "status" to "0", "has_facebook" to false, "is_verify_phone" to true, "is_verify_email" to false, "referral_code" to "R7",
            "register_is_finished" to true, "is_archived" to false)
    }

    @Test
    fun `a registered phone signs in with its code straight to the signed-in start`() {
        registeredUser()
        start().apply { signIn() }.let { screen ->
            assertTrue(screen.shown() is UserMenuFragment)
            assertEquals(listOf("7"), backend.collection("tokens").values.map { it.strAt("user_id") })
            assertEquals(1, backend.collection("users").size)
        }
    }

    @Test
    fun `the app preview opens the chosen role's start without signing in`() {
        // Location allowed: the guest's offer search reads its filter from the backend, and stays a preview.
        start().apply { perform("tap btnAppPreview"); perform("tap vExecutor"); perform("allow"); settle(1500) }.let { screen ->
            val menu = screen.shown() as UserMenuFragment
            assertTrue(menu.childFragmentManager.fragments.any { it is OffersSearchFragment })
            assertTrue("GET /offers/user/settings/filter" in backend.received)
            assertEquals(0, backend.collection("tokens").size)
        }
    }

    @Test
    fun `choosing the contractor role opens the sign-up flow at the backend's categories`() {
        backend.putCategory(backend.shape("ResponseCategory", obj("id" to 1, "name" to "Repairs")))
        backend.putCategory(backend.shape("ResponseCategory", obj("id" to 2, "cid" to 1, "name" to "Plumbing")))
        start().apply { signIn(); register("ana@example.com")
            // The role tiles say which role each chooses: the contractor's is tapped by its words.
            perform("tap ${activity.getString(R.string.choose_role_executor_title)}"); settle(1500) }.let { screen ->
            val flow = screen.shown() as LorroVexFlowFragment
            assertTrue(flow.childFragmentManager.fragments.single() is ChooseExecutorCategoriesFragment)
            assertEquals("Plumbing", (screen.find("tvDescription") as TextView).text.toString())
            screen.perform("tap Repairs")
            screen.settle(1500)
            assertTrue(screen.shown() is ChooseExecutorSubcategoriesFragment)
            // The subcategory's row shows in the list (the category's children as the backend sent them).
            assertEquals("Plumbing", (screen.find("ctvDirection") as TextView).text.toString())
        }
    }

    @Test
    fun `a registered phone whose deletion is scheduled signs in to the deleted-account screen, and recovering it opens the start`() {
        registeredUser()
        backend.collection("users")["7"] = backend.collection("users")["7"]!!.updated("will_archived_at" to java.time.OffsetDateTime.now().plusDays(20).withNano(0).toString())
        start().apply { signIn() }.let { screen ->
            assertTrue(screen.shown() is DeletedAccountFragment)
            screen.perform("tap btnRecoverAccount")
            screen.settle(1500)
            assertTrue(screen.shown() is UserMenuFragment)
            assertNull(user().strAt("will_archived_at"))
        }
    }

    /** Sign in with Google: the account picker (the sign-in service's stand-in) answers with the account [id]. */
    private fun Screen.signInWithGoogle(id: String) {
        perform("tap btnSignIn")
        perform("tap mcvGoogle")
        shadowOf(activity).receiveResult(askedOutside.last(), Activity.RESULT_OK, GoogleSignInService.answer(id, "Ana", "Lopez", "ana@gmail.com"))
        settle(1500)
    }

    @Test
    fun `a Google account no user has goes on to the phone, then to the registration with the account's details`() {
        start().apply {
            signInWithGoogle("g-41")
            assertTrue(shown() is PhoneNumberRegistrationFragment)
            perform("type etPhoneNumber ${phone.removePrefix("+52")}")
            perform("tap btnNext")
            settle(2500)
        }.let { screen ->
            assertTrue(screen.shown() is FullRegistrationFragment)
            assertEquals(listOf("Ana", "Lopez", "ana@gmail.com"), listOf("etFirstName", "etLastName", "etEmail").map { (screen.find(it) as TextView).text.toString() })
        }
    }

    @Test
    fun `a Google account a user has signs in straight to the signed-in start`() {
        registeredUser()
        backend.collection("users")["7"] = backend.collection("users")["7"]!!.updated("account_google" to obj("user_id" to "g-7", "first_name" to "Ana", "last_name" to "Lopez"))
        start().apply { signInWithGoogle("g-7") }.let { screen ->
            assertTrue(screen.shown() is UserMenuFragment)
            assertEquals(listOf("7"), backend.collection("tokens").values.map { it.strAt("user_id") })
        }
    }

    @Test
    fun `a Facebook account a user has signs in straight to the signed-in start`() {
        registeredUser()
        backend.collection("users")["7"] = backend.collection("users")["7"]!!.updated("account_fb" to obj("user_id" to "fb-7", "first_name" to "Ana", "last_name" to "Lopez", "is_real" to true))
        // Facebook's login (its stand-in) signs in to the account; the profile read of it comes from the Graph stand-in.
        start().apply { perform("tap btnSignIn"); perform("tap mcvFacebook"); perform("facebook fb-7 Ana Lopez ana@example.com"); settle(1500) }.let { screen ->
            assertTrue(screen.shown() is UserMenuFragment)
            assertEquals(listOf("7"), backend.collection("tokens").values.map { it.strAt("user_id") })
        }
    }
}
