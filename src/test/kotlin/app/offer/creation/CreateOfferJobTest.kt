package app.offer.creation

import androidx.fragment.app.Fragment
import app.base.invoke
import android.app.Activity
import android.app.DatePickerDialog
import android.content.ContentValues
import android.content.Intent
import android.net.ConnectivityManager
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.view.menu.MenuItemImpl
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.threeten.bp.LocalDate
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.screens.SignedInStart
import app.screens.await
import app.offer.CommunicationMethod
import app.offer.SyncStatus
import org.threeten.bp.ZonedDateTime
import ru.syneren.youfix.entity.offer.ChooseCommunicationTypeComponent
import ru.syneren.youfix.entity.offer.LocalCreatedOffer
import ru.syneren.youfix.entity.offer.OfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks
import ru.syneren.youfix.ui.MainActivity
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import ru.syneren.youfix.ui.offerlist.MyTasksClientFragment
import app.profile.UserProfileFragment
import app.screens.UserMenuFragment
import mx.youfix.client.R
import ru.syneren.youfix.ui.offer.ChooseOfferSubcategoryFragment
import ru.syneren.youfix.ui.offer.SelectOfferTimePeriodFragment
import ru.syneren.youfix.ui.offer.creation.CreateOfferFragment
import ru.syneren.youfix.ui.offer.creation.SearchOfferCategoryFragment
import ru.syneren.youfix.ui.offer.creation.StartOfferCreationFragment
import app.screens.find
import app.screens.screen
import app.screens.tap
import app.screens.tapText
import app.photoupload.GetPhotoDialogFragment
import launcher.Screen
import offer.creation.ComponentError
import offer.creation.CreateOfferPresenter
import offer.creation.CreationOfferRouter
import offer.creation.CreationOfferView
import offer.creation.OfferFormMode
import offer.creation.OfferFormState
import app.offer.mode.OfferAction2 as SelectTimePeriodAction
import app.category2.GetCategoryByIdUseCase
import app.offers.GetOffers
import app.order.model.OrderTab
import java.util.UUID
import localoffer.LocalOfferDao
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.kodein.di.on
import org.robolectric.RobolectricTestRunner
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.ui.offer.creation.CreateOfferParams
import stubs.backend.intAt
import stubs.backend.obj
import stubs.backend.putCategory
import stubs.backend.putTemplate
import stubs.backend.strAt

/** A customer creates an offer: CreateOfferPresenter as the App's graph builds it for the screen, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class CreateOfferJobTest {
    private val start = SignedInStart()
    private val stub get() = start.stub

    @After
    fun close() = start.close()

    private fun catalogue() = with(stub.backend) {
        putTemplate("7", shape("ResponseTemplate", obj("id" to 7, "sig" to "s7",
            "title_component" to obj("id" to 11, "label" to "Title", "required" to true, "min_length" to 3),
            "description_component" to obj("id" to 12, "label" to "Description"),
            "communication_component" to obj("id" to 15, "label" to "Contact"))))
        putCategory(shape("ResponseCategory", obj("id" to 1, "name" to "Repairs")))
        putCategory(shape("ResponseCategory", obj("id" to 2, "cid" to 1, "name" to "Plumbing", "tid" to 7)))
    }

    /** The signed-in client's menu (the start) with its drawer open. */
    private fun menu(activity: MainActivity): UserMenuFragment {
        val menu = await { activity.screen() as? UserMenuFragment }
        menu.viewBinding.drawerLayout.openDrawer(Gravity.START)
        await { true }
        return menu
    }

    /** The form of a Repairs subcategory, reached from the menu's create button through all the categories. */
    private fun openForm(activity: MainActivity, subcategory: String): CreateOfferFragment {
        menu(activity).tap(R.id.btnUserMenuAction)
        await { activity.find<StartOfferCreationFragment>() }.tap(R.id.tvSeeAllCategories)
        start.tapText(await { activity.find<SearchOfferCategoryFragment>() }.requireView(), "Repairs")
        start.tapText(await { activity.find<ChooseOfferSubcategoryFragment>() }.requireView(), subcategory)
        return await { activity.find<CreateOfferFragment>() }
    }

    /** A draft kept on the device (its sending failed), with a photo, is opened offline from the client's offers, edited on its card's toolbar and sent. */
    @Test
    fun `a kept draft opened from the client's offers is edited and sent`() {
        catalogue()
        start.signIn()
        val activity = start.launch()
        val title = CreationOfferComponent.Text(11, 0, "Title", true, CreationOfferComponent.Text.Type.TITLE, 3, 100, "Fix the tap")
        val photos = CreationOfferComponent.Images(13, 1, "Photos", false, false, 0, 3, listOf(OfferAttachment.Image(OfferAttachmentLinks.Synced("${stub.backend.url}/files/tap"), null, false)))
        runBlocking { activity.direct.instance<LocalOfferDao>().saveWithAttachments(LocalCreatedOffer(UUID.randomUUID(), ZonedDateTime.now(), 2,
            SyncStatus.SYNC_FAILED, LocalCreatedOffer.Params.Create("s7", null), listOf(title, photos), ChooseCommunicationTypeComponent(15, true, CommunicationMethod.IN_APP), null), emptyList()) }
        // Offline, the server's page of her offers fails, and the list still shows the draft; its card shows its photo.
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val menu = menu(activity)
        shadowOf(connectivity).setDefaultNetworkActive(false)
        menu.tap(R.id.tvClientTasks)
        start.tapText(await { activity.find<MyTasksClientFragment>() }.requireView(), "Fix the tap")
        val card = await { activity.find<OfferFragment>() }
        val toolbar = await { card.binding.photoAppBar.toolbar.menu.takeIf { it.size() > 0 } }
        toolbar.performIdentifierAction(toolbar.getItem(0).itemId, 0)
        val form = await { activity.find<CreateOfferFragment>() }
        await { form.view?.findViewById<EditText>(R.id.etInput)?.takeIf { it.text.toString() == "Fix the tap" } }.setText("Fix the kitchen tap")
        assertEquals(View.GONE, form.requireView().findViewById<TextView>(R.id.tvError).visibility) // the photos' error waits for a failed check
        shadowOf(connectivity).setDefaultNetworkActive(true)
        Screen.reportNetwork(activity)
        form.tap(R.id.createOfferButton)
        assertEquals("Fix the kitchen tap", await { stub.backend.collection("offers").values.singleOrNull() }.strAt("title"))
    }

    /** An offer on the server edited from its card's toolbar (Edit task): the worker updates it, and her tasks list it once, renamed. */
    @Test
    fun `an offer edited from its card is updated on the server and listed once with its new title`() {
        catalogue()
        val uid = start.signIn()
        stub.backend.collection("offers")["501"] = obj("id" to 501, "uid" to uid, "client" to obj("id" to uid), "cid" to 2, "title" to "Fix the sink", "status" to "selection",
            "sync_id" to "6c1f3a52-8e0b-4d7a-9b65-2f0e7c9d5010")
        stub.backend.collection("offerComponents")["501"] = obj("title_component" to obj("id" to 11, "label" to "Title", "min_length" to 3, "value" to "Fix the sink"),
            "description_component" to obj("id" to 12, "label" to "Description", "value" to "It drips"))
        val activity = start.launch()
        menu(activity).tap(R.id.tvClientTasks)
        start.tapText(await { activity.find<MyTasksClientFragment>() }.requireView(), "Fix the sink")
        val toolbar = await { activity.find<OfferFragment>()?.binding?.photoAppBar?.toolbar?.menu?.takeIf { it.size() > 1 } }
        ((0 until toolbar.size()).map(toolbar::getItem).first { it.title == "Edit task" } as MenuItemImpl).invoke()
        val form = await { activity.find<CreateOfferFragment>() }
        await { form.view?.findViewById<EditText>(R.id.etInput)?.takeIf { it.text.toString() == "Fix the sink" } }.setText("Fix the sink today")
        form.tap(R.id.createOfferButton)
        assertEquals("Fix the sink today", await { stub.backend.collection("offers")["501"]!!.strAt("title")?.takeIf { it != "Fix the sink" } })
        val list = await { activity.find<MyTasksClientFragment>() }.requireView()
        val titles = { arrayListOf<View>().also { list.findViewsWithText(it, "Fix the sink", View.FIND_VIEWS_WITH_TEXT) }.filter { it.isShown }.map { (it as TextView).text.toString() } }
        await { runBlocking { activity.direct.instance<LocalOfferDao>().getAll() }.takeIf { it.isEmpty() } }
        await { titles().takeIf { it == listOf("Fix the sink today") } }
    }

    /** A signed-in client taps through creation from the user menu's start to the created offer in their own offers, and clones it. */
    @Test
    fun `a client taps the create button, a category, a subcategory, types the form and submits, then clones it from its card`() {
        catalogue()
        start.signIn()
        val activity = start.launch()
        val form = openForm(activity, "Plumbing")
        await { form.view?.findViewById<EditText>(R.id.etInput) }.setText("Fix the sink")
        // The time-period step (its first hour left out): the form's view is rebuilt on the way back, and the typed title stays.
        (form.requireView().findViewById<View>(R.id.tvDateTitle).parent as View).performClick()
        val period = await { activity.find<SelectOfferTimePeriodFragment>() }
        // The start date's picker moved on a day and left with back (cancelled): the start stays.
        val startText = period.requireView().findViewById<TextView>(R.id.periodStart).text.toString()
        period.tap(R.id.periodStart)
        val picker = await { ShadowDialog.getLatestDialog() as? DatePickerDialog }
        val nextDay = LocalDate.of(picker.datePicker.year, picker.datePicker.month + 1, picker.datePicker.dayOfMonth).plusDays(1)
        picker.datePicker.updateDate(nextDay.year, nextDay.monthValue - 1, nextDay.dayOfMonth)
        picker.cancel()
        await { picker.takeIf { !it.isShowing } }
        assertEquals(startText, period.requireView().findViewById<TextView>(R.id.periodStart).text.toString())
        start.tapText(period.requireView(), "9:00")
        period.tap(R.id.savePeriodButton)
        await { activity.find<CreateOfferFragment>()?.view?.findViewById<EditText>(R.id.etInput)?.takeIf { it.text.toString() == "Fix the sink" } }
        assertEquals("10:00-20:00", form.requireView().findViewById<TextView>(R.id.tvDateTimePeriod).text.toString())
        form.tap(R.id.createOfferButton)
        val sent = await { stub.backend.collection("offers").values.singleOrNull() }
        assertEquals(listOf("Fix the sink", 2), listOf(sent.strAt("title"), sent.intAt("cid")))
        await { activity.find<MyTasksClientFragment>() }
        // The tasks shown meanwhile may keep it Sending (a change during a list's first load is dropped), and their row opens
        // the copy kept on the phone, which the worker drops once it has sent it: the tasks opened again after that list it.
        await { runBlocking { activity.direct.instance<LocalOfferDao>().getAll() }.takeIf { it.isEmpty() } }
        menu(activity).tap(R.id.tvProfile)
        await { activity.find<UserProfileFragment>() }
        menu(activity).tap(R.id.tvClientTasks)
        val list = await { activity.find<MyTasksClientFragment>() }
        // Cloning from the offer's card: no action set of OfferActions offers CloneOffer, so the card's presenter takes it as its own entry.
        start.tapText(list.requireView(), "Fix the sink")
        val card = await { activity.find<OfferFragment>() }
        await { card.cardPresenter.offerSchema }
        card.cardPresenter.onActionSelected(OfferAction.CloneOffer)
        val clone = await { activity.find<CreateOfferFragment>()?.takeIf { it !== form } }
        await { clone.view?.findViewById<EditText>(R.id.etInput)?.takeIf { it.text.toString() == "Fix the sink" } }
        clone.tap(R.id.createOfferButton)
        assertEquals(listOf("Fix the sink", "Fix the sink"), await { stub.backend.collection("offers").values.takeIf { it.size == 2 } }.map { it.strAt("title") })
    }

    @Test
    fun `a category's form with photos offers the camera and the gallery, and the background worker uploads the picked photo with the offer`() {
        stub.backend.putTemplate("8", stub.backend.shape("ResponseTemplate", obj("id" to 8, "sig" to "s8",
            "title_component" to obj("id" to 21, "label" to "Title"), "photo_components" to listOf(obj("id" to 23, "label" to "Photos", "max_count" to 3)))))
        stub.backend.putCategory(stub.backend.shape("ResponseCategory", obj("id" to 1, "name" to "Repairs")))
        stub.backend.putCategory(stub.backend.shape("ResponseCategory", obj("id" to 3, "cid" to 1, "name" to "Tiling", "tid" to 8)))
        start.signIn()
        val activity = start.launch()
        val form = openForm(activity, "Tiling")
        await { form.view?.findViewById<View>(R.id.tvAddPhotos) }.performClick()
        await { form.childFragmentManager.fragments.filterIsInstance<GetPhotoDialogFragment>().firstOrNull()?.dialog }.findViewById<View>(R.id.tvGallery)!!.performClick()
        val gallery = await { shadowOf(activity).nextStartedActivityForResult }.intent
        val picked = activity.contentResolver.insert(MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), ContentValues().apply { put(MediaStore.Downloads.DISPLAY_NAME, "tiles.png") })!!
        activity.contentResolver.openOutputStream(picked)!!.use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(picked))
        await { form.requireView().findViewById<RecyclerView>(R.id.rvPhotos).adapter?.itemCount?.takeIf { it == 1 } }
        form.requireView().findViewById<EditText>(R.id.etInput).setText("Tile the bathroom floor")
        form.tap(R.id.createOfferButton)
        // The worker uploads the photo's local file first (an upload link, then the file), then creates the offer with its address.
        val sent = await { stub.backend.collection("offers").values.singleOrNull() }
        assertEquals(stub.backend.collection("files").keys.single(), sent["photos"]!!.jsonArray.single().jsonObject.strAt("url")!!.substringAfter("/files/"))
    }

    @Test
    fun `a customer fills a subcategory's form and submits it, and the background worker creates the offer on the server`() {
        catalogue()
        start.signIn()
        // The screens' graph: the activity's, over the App's.
        val graph = start.graph()
        val plumbing = runBlocking { graph.instance<GetCategoryByIdUseCase>().invoke(GetCategoryByIdUseCase.Params(2, true)) }!!
        // The title typed in the search before choosing the category comes with it.
        val presenter = graph.on(Fragment()).instance<CreateOfferParams, CreateOfferPresenter>(arg = CreateOfferParams.Create("ab", plumbing))
        var form = emptyList<CreationOfferComponent>()
        var shownErrors = emptyList<ComponentError>()
        var created = false
        presenter.router = object : CreationOfferView {
            override fun showLoading() {}
            override fun showDatePicker(config: SelectTimePeriodAction?) { created = true }
            override fun showError() {}
            override fun close() {}
            override fun showPrice(itemsCount: Int, range: Float, formattedAmount: String) {}
        }
        presenter.bind(object : OfferFormState {
            override var isLoadingShowed = false
            override var categoryTitle: String? = null
            override var isActionButtonEnabled = false
            override var mode = OfferFormMode.CREATE
        }, object : CreationOfferRouter {
            override fun onCreateClick() {}
            override fun showErrors(errors: List<ComponentError>) { shownErrors = errors }
            override fun onCancelClick() {}
            override fun submitComponents(id: UUID, components: List<CreationOfferComponent>) { form = components }
        })
        presenter.onPause() // the screen's first showing loads the category's form
        await { form.takeIf { it.isNotEmpty() } }
        val title = form.filterIsInstance<CreationOfferComponent.Text>().first { it.type == CreationOfferComponent.Text.Type.TITLE }
        assertEquals("ab", title.value)

        // Too short a title: the form shows its error and nothing is sent.
        presenter.onCreateClicked()
        assertEquals(listOf(ComponentError.Text(title.sortIndex, ComponentError.Text.Kind.MIN_LENGTH_ERROR)), shownErrors)
        assertTrue(stub.backend.collection("offers").isEmpty())

        presenter.onComponentChanged(title.copy(value = "Fix the sink"))
        presenter.onCreateClicked()
        await { created.takeIf { it } }
        // Kept locally and handed to WorkManager: the app's own worker sends it, then drops the local copy.
        val sent = await { stub.backend.collection("offers").values.singleOrNull() }
        assertEquals(listOf("Fix the sink", 2), listOf(sent.strAt("title"), sent.intAt("cid")))
        await { runBlocking { graph.instance<LocalOfferDao>().getAll() }.takeIf { it.isEmpty() } }
        // The client's own offers (their current tab) now hold it.
        val own = runBlocking { graph.instance<OrderTab, GetOffers>(arg = OrderTab.CURRENT_EMPLOYER).load(GetOffers.Params(20, 0, OrderTab.CURRENT_EMPLOYER)) }
        assertEquals(listOf(sent.intAt("id")), own.map { it.id })
    }
}
