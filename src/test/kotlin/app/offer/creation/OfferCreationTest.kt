/*
 * Drives offer creation end to end against an in-process stub backend. catalogue() seeds one
 * template and a parent and child category, and filledSchema() loads that template as a creation
 * form for category 2 and sets its title. The tests then either submit the form through
 * CreateOfferUseCase or run ComponentError.validate over its components. The first test also
 * stores the fetched categories and templates in repositories from a DI graph built on libModule,
 * to show the schema store stays empty until templates are written. Each test calls catalogue()
 * and signIn before loading the schema, and the stub is closed after every test.
 */
package app.offer.creation

import android.content.Context
import app.base.invoke
import app.category.state.CategoryRepository
import app.category.state.OfferSchemaRepository
import app.category2.GetAllTemplatesRequest
import app.category2.GetAllCategoriesRequest
import app.common2.TextProvider
import app.di.libModule
import app.network.StubClient
import app.offer.CommunicationMethod
import app.user.auth.UserAuthDao
import java.util.UUID
import kotlinx.coroutines.runBlocking
import offer.creation.ComponentError
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.DI
import org.kodein.di.bindSingleton
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import ru.syneren.youfix.domain.offer.creation.CreateOffer
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.Offer
import stubs.backend.obj
import stubs.backend.putCategory
import stubs.backend.putTemplate

/** Offer creation through the app's requests and use cases against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class OfferCreationTest {
    /**
     * Lenient Json handed to StubClient.throwingApiErrors. With this validator a refused request
     * surfaces as a failure of invoke, which the second test catches with runCatching.
     */
    private val errors = kotlinx.serialization.json.Json { ignoreUnknownKeys = true }
    private val stub = StubClient(validator = StubClient.throwingApiErrors(errors))
    /**
     * A getter, so each use reads stub.dependencies afresh instead of capturing it when the test
     * instance is built.
     */
    private val deps get() = stub.dependencies
    /**
     * In-memory token holder that starts with no tokens. It is handed to signIn and to every
     * request and use case that needs the user's session.
     */
    private val auth = object : UserAuthDao {
        override var accessToken: String? = null
        override var refreshToken: String? = null
    }
    private val device = object : TextProvider { override val text = "device" }
    /**
     * Execution window from today to tomorrow at noon, given to every CreateOfferUseCase. It is
     * computed from the current date each time a test instance is created.
     */
    private val period = Offer.ExecutionPeriod(LocalDate.now(), LocalDate.now().plusDays(1), listOf(LocalTime.NOON))

    @After
    fun close() = stub.close()

    /**
     * Seeds template 7 with a required title of at least 3 characters plus description, price,
     * date range, contact and one float field. It then seeds categories 1 and 2, where category 2
     * carries "cid" 1 and "tid" 7; the first test asserts that category 2's schemaId is 7, so
     * loading category 2's schema yields these components.
     */
    private fun catalogue() = with(stub.backend) {
        putTemplate("7", shape("ResponseTemplate", obj(
            "id" to 7, "sig" to "s7",
            "title_component" to obj("id" to 11, "label" to "Title", "required" to true, "min_length" to 3),
            "description_component" to obj("id" to 12, "label" to "Description"),
            "main_price_component" to obj("id" to 13, "label" to "Price"),
            "daterange_execution_component" to obj("id" to 14, "label" to "When"),
            "communication_component" to obj("id" to 15, "label" to "Contact"),
            "float_components" to listOf(obj("id" to 16, "label" to "Area")),
        )))
        putCategory(shape("ResponseCategory", obj("id" to 1, "name" to "Repairs")))
        putCategory(shape("ResponseCategory", obj("id" to 2, "cid" to 1, "name" to "Plumbing", "tid" to 7)))
    }

    /**
     * Loads category 2's form and keeps every component as loaded except the title, which gets
     * title; null leaves the title empty. The contact choice is forced to IN_APP, the template's
     * sig is carried over, and a fresh random syncId on each call lets the first test find its
     * stored offer by sync_id.
     */
    private suspend fun filledSchema(title: String?): CreateOffer.Params {
        val schema = OfferTemplateLoaderImpl(deps).invoke(OfferTemplateLoader.Params(2))
        return CreateOffer.Params(
            categoryId = 2,
            syncId = UUID.randomUUID(),
            components = schema.components.map {
                // Only the Text component of TITLE type is replaced, so with "ab" the title is the
                // only component that can break its min_length of 3.
                if (it is CreationOfferComponent.Text && it.type == CreationOfferComponent.Text.Type.TITLE) it.copy(value = title) else it
            },
            chooseCommunicationType = schema.chooseCommunicationType.copy(value = CommunicationMethod.IN_APP),
            sig = schema.sig,
        )
    }

    @Test
    fun `categories with their schema, a filled form submitted, the offer created on the server`() = runBlocking {
        catalogue()
        stub.signIn("+525550601", auth)
        // The first fetch after seeding is expected to return Modified. Any other result type
        // makes the cast throw and fails the test.
        val categories = GetAllCategoriesRequest(deps).invoke(Unit) as GetAllCategoriesRequest.GetAllCategoriesResult.Modified
        assertEquals(listOf("Repairs", "Plumbing"), categories.categories.map { it.category.name })
        assertEquals(7, categories.categories.last().schemaId)
        // Kept on the phone, the categories alone leave the schema store empty until the schemas are stored.
        val db = DI { import(libModule); bindSingleton<Context> { RuntimeEnvironment.getApplication() } }.direct
        db.instance<CategoryRepository>().replaceAll(categories.categories)
        val schemas = db.instance<OfferSchemaRepository>()
        assertTrue(schemas.isEmpty())
        schemas.updateWith((GetAllTemplatesRequest(deps).invoke(GetAllTemplatesRequest.Params(null)) as GetAllTemplatesRequest.GetAllTemplatesResult.Modified).templates)
        assertFalse(schemas.isEmpty())

        val params = filledSchema("Fix the sink")
        val offer = CreateOfferUseCase(deps, device, auth, period).invoke(params)
        // The stored offer is looked up under the id the use case returned, and !! fails the test
        // if the server kept nothing there.
        val stored = stub.backend.collection("offers")[offer.id.toString()]!!
        // The stored value prints with surrounding quotes, so they are trimmed before it is
        // compared with the UUID string.
        assertEquals(params.syncId.toString(), stored["sync_id"].toString().trim('"'))
        assertEquals("Fix the sink", offer.title)
    }

    @Test
    fun `form rules and a refused submission`() = runBlocking {
        catalogue()
        stub.signIn("+525550602", auth)
        val params = filledSchema("Call +52 555 123 4567")
        // ComponentError.Text reports positions by sortIndex, so the title's sortIndex (component
        // id 11) is the position both assertions expect.
        val titleAt = params.components.first { it.id == 11 }.sortIndex
        // A title long enough but holding a phone-like number yields exactly one error,
        // CONTAINS_PHONE_NUMBER, and no MIN_LENGTH_ERROR.
        assertEquals(listOf(ComponentError.Text(titleAt, ComponentError.Text.Kind.CONTAINS_PHONE_NUMBER)), ComponentError.validate(params.components))
        assertEquals(listOf(ComponentError.Text(titleAt, ComponentError.Text.Kind.MIN_LENGTH_ERROR)), ComponentError.validate(filledSchema("ab").components))
        // A number field whose schema sets no lower bound takes 0.
        val area = params.components.filterIsInstance<CreationOfferComponent.FloatField>().single()
        // Validating the single float field alone with value 0 gives an empty error list.
        assertEquals(emptyList<ComponentError>(), ComponentError.validate(listOf(area.copy(value = 0f))))
        // The server refuses an offer without a title, and nothing is stored.
        val refused = runCatching { CreateOfferUseCase(deps, device, auth, period).invoke(filledSchema(null)) }
        assertTrue(refused.isFailure)
        assertTrue(stub.backend.collection("offers").isEmpty())
    }
}
