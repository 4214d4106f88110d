/*
 * Checks the Kodein graph that the Robolectric App builds, and the sub-graph of a MainActivity. It
 * checks which tagged formatters are shared and which are made per call, that BACKGROUND requests
 * get their own HttpClient and validator, and that every non-system binding of the activity graph
 * can be built. Activities come from Robolectric.buildActivity(...).get(), so their graph is
 * reached without running the activity's lifecycle.
 */
package app.di

import androidx.appcompat.app.AppCompatActivity
import app.api.request.ApiUseCase
import app.base.ConnectionStateHolder
import app.category.state.SchemaStateHolder
import app.dashboard.NotificationHistoryPresenter
import app.errors.BackgroundApiResponseValidator
import app.network.YouFixApiClientDependencies
import io.ktor.client.HttpClient
import app.offer.format.DateTimePattern
import app.offer.format.PriceInputType
import java.lang.ref.WeakReference
import java.text.DecimalFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.android.x.androidXModule
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.instanceOrNull
import org.kodein.type.TypeToken
import org.kodein.type.erased
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.App
import ru.syneren.youfix.ui.MainActivity
import ui.user.CountryCodeAdapter

/** The graph App builds: tagged formats, singletons and providers as the modules bind them, every binding found, MainActivity's sub-graph. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    /**
     * A getter, so each use reads the DI of the application Robolectric holds at that moment
     * instead of one captured when the test object was built.
     */
    private val graph get() = (RuntimeEnvironment.getApplication() as App).direct

    @Test
    fun eachFormatTagGivesItsOwnFormatNumberFormatsSharedDateFormatsNew() {
        val price = graph.instance<DecimalFormat>(PriceInputType.PRICE_INTEGER_DISPLAYING)
        // The PRICE_INTEGER_DISPLAYING format groups thousands with a comma behind a dollar sign,
        // so 1234 prints as $1,234.
        assertEquals("$1,234", price.format(1234))
        // The same instance on a second lookup means the price format is shared, while the time
        // formatter below is expected to be a new one on each lookup.
        assertSame(price, graph.instance<DecimalFormat>(PriceInputType.PRICE_INTEGER_DISPLAYING))
        assertEquals("- U12.00", graph.instance<DecimalFormat>(PriceInputType.BONUS_DISPLAYING).format(-12))

        val time = LocalDateTime.of(2024, 3, 5, 9, 7)
        val hours = graph.instance<DateTimeFormatter>(DateTimePattern.HOUR_MINUTES)
        // HOUR_MINUTES pads both fields to two digits, so 9:07 prints as 09:07.
        assertEquals("09:07", hours.format(time))
        assertEquals("5.03.24", graph.instance<DateTimeFormatter>(DateTimePattern.FULL_DATE).format(time))
        assertNotSame(hours, graph.instance<DateTimeFormatter>(DateTimePattern.HOUR_MINUTES))
    }

    /** The background offer creation asks for the BACKGROUND request dependencies: a client of their own, whose failures only log out. */
    @Test
    fun backgroundRequestsGoThroughTheirOwnClient() {
        val background = graph.instance<ApiUseCase.Dependencies>("BACKGROUND").client
        // The client inside the BACKGROUND dependencies is the very HttpClient bound under the
        // same tag.
        assertSame(graph.instance<HttpClient>("BACKGROUND"), background)
        assertNotSame(graph.instance<ApiUseCase.Dependencies>().client, background)
        // The validator is built from the client passed in, and for the BACKGROUND dependencies it
        // comes out as a BackgroundApiResponseValidator.
        assertTrue(graph.instance<YouFixApiClientDependencies>("BACKGROUND").respondValidator(background) is BackgroundApiResponseValidator)
    }

    @Test
    fun activityGraphBuildsTheNotificationHistoryPresenter() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        assertNotNull(activity.direct.instance<NotificationHistoryPresenter>())
    }

    @Test
    fun categoriesModuleKeepsOneSchemaStateForTheApp() {
        // Two lookups return one instance, so every user of the graph sees the same schema state.
        assertSame(graph.instance<SchemaStateHolder>(), graph.instance<SchemaStateHolder>())
    }

    @Test
    fun everyBindingOfTheActivityGraphResolves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val container = activity.direct.container
        // Android's system services are the device's: this one has not all of them.
        val systemServices = DI { import(androidXModule(activity.application)) }.container.tree.bindings.keys
        // The country code list's adapter takes the picker's own click callback, which no graph holds (the picker builds it).
        val pickersOwn = erased<CountryCodeAdapter>()
        for (key in container.tree.bindings.keys - systemServices) {
            // This key is skipped because no graph can supply the click callback its adapter
            // needs.
            if (key.type == pickersOwn) continue
            @Suppress("UNCHECKED_CAST")
            key as DI.Key<Any, Any?, Any>
            try {
                // Asking the container for the factory, with the activity as context, fails for a
                // binding whose dependencies are missing. Bindings whose argument is anything
                // other than Unit are only looked up, since the test has no value to pass them.
                val factory = container.factory(key, activity)
                if (key.argType == TypeToken.Unit) factory(Unit)
            } catch (e: Exception) {
                // The binding's full description names which binding broke, and the original
                // exception is kept as the cause.
                throw AssertionError("${key.bindFullDescription} can't be resolved", e)
            }
        }
    }

    @Test
    fun activityGraphHoldsTheActivityWeaklyAndSharesTheAppsConnectionChecker() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        val ref = activity.direct.instance<WeakReference<AppCompatActivity>>()
        assertSame(activity, ref.get())
        // A provider: each holder gets a reference of its own; the App's graph holds none.
        assertNotSame(ref, activity.direct.instance<WeakReference<AppCompatActivity>>())
        // instanceOrNull gives null because the App's graph has no binding for this type; the
        // reference lives only in the activity graph.
        assertNull(graph.instanceOrNull<WeakReference<AppCompatActivity>>())
        // The activity graph hands out the App's ConnectionStateHolder rather than one of its own.
        assertSame(graph.instance<ConnectionStateHolder>(), activity.direct.instance<ConnectionStateHolder>())
    }
}
