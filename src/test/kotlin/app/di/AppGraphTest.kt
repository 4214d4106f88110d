package app.di

import app.category.state.SchemaStateHolder
import app.dashboard.NotificationHistoryPresenter
import app.offer.format.DateTimePattern
import app.offer.format.PriceInputType
import java.text.DecimalFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter
import ru.syneren.youfix.App
import ru.syneren.youfix.ui.MainActivity

/** The graph App builds: tagged formats, singletons and providers as the modules bind them. */
@RunWith(RobolectricTestRunner::class)
class AppGraphTest {
    private val graph get() = (RuntimeEnvironment.getApplication() as App).direct

    @Test
    fun eachFormatTagGivesItsOwnFormatNumberFormatsSharedDateFormatsNew() {
        val price = graph.instance<DecimalFormat>(PriceInputType.PRICE_INTEGER_DISPLAYING)
        assertEquals("$1,234", price.format(1234))
        assertSame(price, graph.instance<DecimalFormat>(PriceInputType.PRICE_INTEGER_DISPLAYING))
        assertEquals("- U12.00", graph.instance<DecimalFormat>(PriceInputType.BONUS_DISPLAYING).format(-12))

        val time = LocalDateTime.of(2024, 3, 5, 9, 7)
        val hours = graph.instance<DateTimeFormatter>(DateTimePattern.HOUR_MINUTES)
        assertEquals("09:07", hours.format(time))
        assertEquals("5.03.24", graph.instance<DateTimeFormatter>(DateTimePattern.FULL_DATE).format(time))
        assertNotSame(hours, graph.instance<DateTimeFormatter>(DateTimePattern.HOUR_MINUTES))
    }

    @Test
    fun activityGraphBuildsTheNotificationHistoryPresenter() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        assertNotNull(activity.direct.instance<NotificationHistoryPresenter>())
    }

    @Test
    fun categoriesModuleKeepsOneSchemaStateForTheApp() {
        assertSame(graph.instance<SchemaStateHolder>(), graph.instance<SchemaStateHolder>())
    }
}
