package app.ui.binding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import org.robolectric.RuntimeEnvironment
import mx.youfix.client.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every binding of app.ui.binding inflates its layout and finds all the views it binds, of their types. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewBindingsTest {
    // Layouts that the screens bind by another name than the binding's own; the others are named after it
    private val layouts = mapOf(
        "AccountBlockedBinding" to "fragment_deleted_account",
        "ActionButtonContentBinding" to "fragment_choose_natural_entity_categories",
        "AddAddressByIndexBinding" to "fragment_create_address",
        "AddItemBinding" to "fragment_address_fields",
        "AddLanguageBinding" to "fragment_choose_portfolio_languages",
        "AddressSearchBinding" to "fragment_chooose_filter_address",
        "AddressShimmerItemBinding" to "view_select_address",
        "AppBarContentBinding" to "fragment_executor_selection_from_responds",
        "AppBarToolbarBinding" to "fragment_choose_offer_direction",
        "CheckboxRowBinding" to "view_checkbox_component",
        "ChooseAddressOnMapBinding" to "fragment_choose_address_on_map",
        "ClientExecutorBinding" to "fragment_choose_preview_role",
        "ClientExecutorBinding2" to "fragment_choose_role",
        "ClientReviewBinding" to "fragment_review",
        "CommentDialogBinding" to "dialog_fragment_comment",
        "CommentScreenBinding" to "fragment_portfolio_block",
        "ComplaintsListBinding" to "fragment_offer_complaint",
        "CountryCodeBinding" to "item_country_code",
        "DateHeaderBinding" to "view_select_date",
        "DeleteConfirmationBinding" to "bottom_sheet_delete_account",
        "EmailInputBinding" to "fragment_restore_phone_number",
        "FileItemBinding2" to "item_create_offer_uploaded_file",
        "ImageDescriptionBinding" to "item_portfolio_block",
        "ImagePreviewBinding" to "item_photo",
        "LoadingAddressBinding" to "item_address_proposed",
        "MyTasksClientTabsBinding" to "fragment_my_tasks_client",
        "NavigationDrawerBinding" to "fragment_user_menu",
        "NotificationBinding" to "bottom_sheet_urgent_notifications",
        "OfferCardBinding" to "reject_force_match_bottom_sheet",
        "OfferCardBinding2" to "fragment_offer",
        "PaymentMethodCardBinding" to "create_offer_payment_component",
        "PaymentSettingsBinding" to "fragment_about_executor",
        "PersonTypeBinding" to "fragement_choose_fiscal_data_type",
        "PhoneNumberBinding" to "fragment_change_phone_number",
        "PhoneNumberStepBinding" to "fragment_register_phone_number",
        "PhotosBinding" to "component_upload_photos",
        "PremiumLabelBinding" to "item_offer_category_search_result",
        "PriceConfirmBinding" to "bottom_sheet_edit_price",
        "RegistrationBinding" to "fragment_full_registration",
        "ReviewAcceptedBinding" to "fragment_review_request_accepted",
        "SearchResultsBinding" to "fragment_responds_to_particular_offer",
        "SignInAgreementBinding" to "fragment_not_auth_user_start_screen",
        "SimpleTextBinding" to "item_see_all_categories_btn",
        "SortOptionsBinding" to "fragment_respond_sort_dialog",
        "StoreSearchBinding" to "bottom_sheet_store_selection",
        "SubscriptionPlansBinding" to "fragment_subscription_plans",
        "SwipeMenuBinding" to "item_choose_portfolio_lang",
        "TextInputBinding" to "view_text_input",
        "TopUpBinding" to "fragment_purchase_subscription",
        "TopUpBinding2" to "fragment_top_up_account",
        "TransferFormBinding" to "fragment_withdrawal_funds",
        "TwoButtonDialogBinding" to "resume_registration_bottom_sheet",
        "WarrantyBinding" to "bottom_sheet_extended_warranty",
        "WarrantyBinding2" to "view_extended_warranty",
        "WebViewBinding" to "fragment_top_up_web_view"
    )

    @Test
    fun everyBindingInflatesAndBindsItsLayout() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.YouFixTheme_Light)
        val inflater = LayoutInflater.from(context)
        val dir = System.getProperty("java.class.path").split(File.pathSeparator).map { File(it, "app/ui/binding") }.first { File(it, "AccountInfoBinding.class").exists() }
        val names = dir.list()!!.filter { it.matches(Regex("\\w+Binding\\d*\\.class")) }.map { it.removeSuffix(".class") }
        val failures = names.mapNotNull { name ->
            runCatching {
                val cls = Class.forName("app.ui.binding.$name")
                val layout = layouts[name] ?: name.removeSuffix("Binding").replace(Regex("Binding(\\d+)$"), "$1")
                val inflate = cls.methods.firstOrNull { it.name == "inflate" }
                if (inflate != null && name !in layouts) {
                    if (inflate.parameterTypes.size == 1) inflate.invoke(null, inflater)
                    else inflate.invoke(null, inflater, FrameLayout(context), false)
                } else {
                    val id = R.layout::class.java.getField(snake(layout)).getInt(null)
                    cls.getMethod("bind", View::class.java).invoke(null, inflater.inflate(id, FrameLayout(context), false))
                }
            }.exceptionOrNull()?.let { "$name: ${it.cause ?: it}" }
        }
        assertEquals(201, names.size)
        assertEquals(emptyList<String>(), failures)
    }

    private fun snake(name: String) =
        if (name.contains('_')) name else name.replace(Regex("([a-z0-9])([A-Z])"), "$1_$2").replace(Regex("([a-z])(\\d+)$"), "$1_$2").lowercase()
}
