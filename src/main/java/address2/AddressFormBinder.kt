/*
 * Binds the address form's views to address data and field rules, and builds the dialogs and menu
 * the form uses. bindFields runs once to make the text fields tap-only, so each tap reports its
 * AddAddressField instead of opening a keyboard. After that, updateFlowVisibility,
 * fillFieldsFromAddress and applyFieldStates can be called repeatedly as the flow, address or
 * field rules change. clearErrors and showFieldErrors work as a pair: one resets all four layouts,
 * and the other marks only the listed ones. The userType held in addAddressCase decides once
 * whether the details field appears.
 */
package address2

import address.createNoConnectionSheet
import address.UserRole2
import android.content.Context
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import app.common.appendRequiredMark
import app.ui.binding.AddressFormBinding
import app.ui.widgets.NotificationListener
import mx.youfix.client.R
import ru.syneren.youfix.entity.model.address.AddAddressField
import ru.syneren.youfix.entity.model.address.AddAddressFlow
import ru.syneren.youfix.entity.model.address.AutocompleteAddress
import ru.syneren.youfix.ui.address.AddAddressCase

class AddressFormBinder(
    private val addAddressCase: AddAddressCase
) {

    /**
     * Must run before the other binders so the tap routing is in place; calling it again replaces
     * each field's click listener.
     */
    fun bindFields(binding: AddressFormBinding, onFieldClick: (AddAddressField) -> Unit) = with(binding) {
        bindFieldClicks(binding, onFieldClick)

        // Both postcode layouts stay disabled for every flow, so the postcode can only be changed
        // through fillFieldsFromAddress.
        indexImmutableLayout.isEnabled = false
        indexMutableLayout.isEnabled = false

        // Only executors see the details field; for any other role, the layout is gone but its
        // text and state are still updated by the other methods.
        detailsLayout.isVisible = addAddressCase.userType == UserRole2.EXECUTOR
    }

    /**
     * Auto is matched by type and Manual by equality. For any other flow value, both postcode
     * layouts are hidden.
     */
    fun updateFlowVisibility(flow: AddAddressFlow, binding: AddressFormBinding) = with(binding) {
        indexMutableLayout.isVisible = flow is AddAddressFlow.Auto
        indexImmutableLayout.isVisible = flow == AddAddressFlow.Manual
    }

    /**
     * Both postcode fields receive the same value, so whichever one updateFlowVisibility shows is
     * already current.
     */
    fun fillFieldsFromAddress(address: AutocompleteAddress, binding: AddressFormBinding) = with(binding) {
        indexMutableField.setText(address.postcode, TextView.BufferType.EDITABLE)
        stateField.setText(address.state, TextView.BufferType.EDITABLE)
        areaField.setText(address.area, TextView.BufferType.EDITABLE)
        municipalityField.setText(address.colony, TextView.BufferType.EDITABLE)
        detailsField.setText(address.details, TextView.BufferType.EDITABLE)
        indexImmutableField.setText(address.postcode, TextView.BufferType.EDITABLE)
    }

    /**
     * Only fields present in the set are touched, and layouts for absent fields keep their
     * previous enabled state and hint.
     */
    fun applyFieldStates(fieldStates: Set<AddressFieldState>, binding: AddressFormBinding, context: Context) = with(binding) {
        // Destructures each AddressFieldState through its data class components, in declaration
        // order: field, isRequired, isEnabled.
        fieldStates.forEach { (field, required, enabled) ->
            when (field) {
                AddAddressField.STATE -> stateLayout.apply {
                    isEnabled = enabled
                    hint = context.getFieldHint(R.string.create_address_state_field_hint, required)
                }
                AddAddressField.AREA -> areaLayout.apply {
                    isEnabled = enabled
                    hint = context.getFieldHint(R.string.create_address_county_field_hint, required)
                }
                AddAddressField.COLONY -> municipalityLayout.apply {
                    isEnabled = enabled
                    hint = context.getFieldHint(R.string.create_address_township_field_hint, required)
                }
                AddAddressField.DETAILS -> detailsLayout.apply {
                    isEnabled = enabled
                    hint = context.getFieldHint(R.string.create_address_municipality_hint, required)
                }
            }
        }
    }

    fun clearErrors(binding: AddressFormBinding) = with(binding) {
        stateLayout.error = null
        areaLayout.error = null
        municipalityLayout.error = null
        detailsLayout.error = null
    }

    /**
     * Does not clear layouts left out of the list, so callers run clearErrors first to drop stale
     * marks.
     */
    fun showFieldErrors(fields: List<AddAddressField>, binding: AddressFormBinding) = with(binding) {
        fields.forEach {
            when (it) {
                // Assigning a blank but non-null message puts the layout into its error state
                // without showing readable text, and clearErrors undoes this by assigning null.
                AddAddressField.STATE -> stateLayout.error = " "
                AddAddressField.AREA -> areaLayout.error = " "
                AddAddressField.COLONY -> municipalityLayout.error = " "
                AddAddressField.DETAILS -> detailsLayout.error = " "
            }
        }
    }

    fun createMenuProvider(onHomeClick: () -> Boolean) = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_create_address, menu)
        }

        // Only the home (Up) item is handled, and its result comes from onHomeClick; other items
        // return false so the host can handle them.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            android.R.id.home -> onHomeClick()
            else -> false
        }
    }

    /**
     * The dialog has only a positive button, so dismissing it any other way never calls onConfirm.
     */
    fun showFillInOrderAlert(context: Context, onConfirm: () -> Unit) {
        AlertDialog.Builder(context, R.style.YouFixTheme_Light_Alert)
            .setTitle(R.string.create_address_should_fill_in_order_alert_title)
            .setPositiveButton(R.string.alert_ok) { d, _ ->
                onConfirm()
                // onConfirm runs before the dialog is cancelled, so any UI it starts is triggered
                // while the dialog is still showing.
                d.cancel()
            }
            .show()
    }

    fun showAddressNotFoundError(listener: NotificationListener) = listener.showDefaultNotification(R.string.address_not_found)

    fun showSaveAddressError(listener: NotificationListener) = listener.showDefaultNotification(R.string.create_address_save_address_error)

    fun showConfirmDialog(context: Context, onConfirm: () -> Unit) {
        // When onConfirm fires is decided by createNoConnectionSheet; this method only passes the
        // callback through and shows the sheet.
        createNoConnectionSheet(context) {
            onConfirm()
        }.show()
    }

    private fun bindFieldClicks(binding: AddressFormBinding, onFieldClick: (AddAddressField) -> Unit) = with(binding) {
        stateField.makeClickable { onFieldClick(AddAddressField.STATE) }
        areaField.makeClickable { onFieldClick(AddAddressField.AREA) }
        municipalityField.makeClickable { onFieldClick(AddAddressField.COLONY) }
        detailsField.makeClickable { onFieldClick(AddAddressField.DETAILS) }
    }

    /**
     * Turning off both kinds of focus keeps the keyboard closed and blocks typing, so a tap
     * reaches the click listener instead of starting text entry; disabling long clicks and hiding
     * the cursor also removes text selection.
     */
    private fun EditText.makeClickable(onClick: () -> Unit) {
        isFocusable = false
        isFocusableInTouchMode = false
        isClickable = true
        isLongClickable = false
        isCursorVisible = false

        setOnClickListener { onClick() }
    }

    /**
     * For required fields, the base label goes through appendRequiredMark; otherwise the label is
     * passed as the argument to optional_hint_format.
     */
    private fun Context.getFieldHint(@StringRes name: Int, required: Boolean): String {
        return if (required)
            getString(name).appendRequiredMark()
        else
            getString(R.string.optional_hint_format, getString(name))
    }
}
