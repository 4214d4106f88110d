/*
 * Drives a form for editing one of two GalnoTro variants, legal or natural person, and keeps its
 * view state in the state object, whose first values come from Params. Create starts in edit mode
 * with empty GalnoTro2 data, while View starts read-only with the stored values copied in. Each
 * field handler copies the GalnoTro2 data and passes it to updateFieldsState, which works out
 * whether the primary action is enabled. The first primary action in View turns on edit mode. The
 * next one runs update, which converts GalnoTro2 back to GalnoTro, sends it through
 * SetOwnGalnoTroUseCase, then confirms to the respond state and tells the router to save.
 */
package ru.syneren.youfix.ui.user.galnotro

import app.analytics.EditFiscalDocsEvents
import app.analytics.EventConsumer
import app.fiscal.Action
import app.fiscal.EditMode
import app.fiscal.FieldsState
import app.fiscal.GalnoTro2
import app.fiscal.GalnoTroActions
import app.fiscal.GalnoTroView
import app.fiscal.PrimaryAction
import app.galnotro.SetOwnGalnoTroUseCase
import app.ui.base.BasePresenter
import app.util.exhaustive
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import ru.syneren.youfix.entity.enums.UserStatus
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.user.galnotro.GalnoTro
import ru.syneren.youfix.entity.user.galnotro.GalnoTroType

/**
 * postalCodeLength is the exact length the postal code must have before the primary action can be
 * enabled.
 */
class GalnoTroPresenter(
    deps: BasePresenter.Dependencies,
    private val params: Params,
    private val updateGalnoTro: SetOwnGalnoTroUseCase,
    val postalCodeLength: Int,
    private val analytics: EventConsumer,
) : BasePresenter<GalnoTroView, Action, GalnoTroActions>(deps) {

    // Every property is backed by a presenter state delegate bound to its own reference
    val state: GalnoTroView = object : GalnoTroView {
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)

        // Only a View for a user who is not a verified company may switch type; Create always
        // starts with this false.
        override var isChooseAnotherTypeEnabled: Boolean by store(
            { it::isChooseAnotherTypeEnabled },
            params is Params.View && !isVerifiedCompany()
        )

        // A verified company gets null, meaning no primary action, and the safe call in
        // updateFieldsState keeps it null. Otherwise Create gets a disabled SAVE and View an
        // enabled EDIT.
        override var primaryAction: PrimaryAction? by store(
            { it::primaryAction },
            when {
                isVerifiedCompany() -> null
                else -> PrimaryAction(
                    isEnabled = params is Params.View,
                    type = when (params) {
                        is Params.Create -> EditMode.SAVE
                        is Params.View -> EditMode.EDIT
                    }
                )
            }
        )

        // Create starts in edit mode with an empty variant picked by galnoTroType. View starts
        // read-only, with the GalnoTro fields copied into the matching GalnoTro2 variant.
        override var fieldsState: FieldsState by store(
            { it::fieldsState },
            FieldsState(
                data = when (params) {
                    is Params.Create -> when (params.galnoTroType) {
                        GalnoTroType.NATURAL_PERSON -> GalnoTro2.NaturalPerson()
                        GalnoTroType.LEGAL_PERSON -> GalnoTro2.LegalPerson()
                    }
                    is Params.View -> when (val data = params.data) {
                        is GalnoTro.LegalPerson -> GalnoTro2.LegalPerson(
                            legalName = data.legalName,
                            rfc = data.rfc,
                            postalCode = data.postalCode
                        )
                        is GalnoTro.NaturalPerson -> GalnoTro2.NaturalPerson(
                            firstName = data.firstName,
                            lastName = data.lastName,
                            rfc = data.rfc,
                            postalCode = data.postalCode
                        )
                    }
                },
                isEditMode = params is Params.Create
            )
        )
    }

    /**
     * Handed to the router by onChooseAnotherType; in View it is read from the stored data.
     */
    val galnoTroType = when (params) {
        is Params.Create -> params.galnoTroType
        is Params.View -> params.data.type
    }

    /**
     * True only in View, when the user is a company whose status is VERIFIED.
     */
    private fun isVerifiedCompany() = when (params) {
        is Params.Create -> false
        is Params.View -> params.user.isCompany && params.user.status == UserStatus.VERIFIED
    }

    private fun updateFieldsState(m: GalnoTro2) {
        state.fieldsState = state.fieldsState.copy(data = m)
        // Enabled only when every required field is non-null, the postal code length equals
        // postalCodeLength and isValid passes. For example, with postalCodeLength 5, postalCode
        // "1234" gives false, and a null postalCode compares null to 5, which is also false.
        state.primaryAction = state.primaryAction?.copy(
            isEnabled = when (val value = m) {
                is GalnoTro2.LegalPerson -> value.legalName != null && value.postalCode?.length == postalCodeLength && value.rfc != null && value.isValid()
                is GalnoTro2.NaturalPerson -> value.firstName != null && value.lastName != null && value.postalCode?.length == postalCodeLength && value.rfc != null && value.isValid()
            }
        )
    }

    /**
     * Throws if the form holds legal-person data, so callers must match the handler to the current
     * galnoTroType. Blank input is stored as null and counts as missing.
     */
    fun onFirstNameChanged(value: String?) {
        when (val m = state.fieldsState.data) {
            is GalnoTro2.LegalPerson -> error("Unable to update FirstName field")
            is GalnoTro2.NaturalPerson -> updateFieldsState(
                m.copy(firstName = value?.takeIf { it.isNotBlank() })
            )
        }
    }

    /**
     * Throws when natural-person data is loaded; blank input is stored as null.
     */
    fun onLegalNameChanged(value: String?) {
        when (val m = state.fieldsState.data) {
            is GalnoTro2.LegalPerson -> updateFieldsState(
                m.copy(legalName = value?.takeIf { it.isNotBlank() })
            )
            is GalnoTro2.NaturalPerson -> error("Unable to update LegalName field")
        }
    }

    fun onLastNameChanged(value: String?) {
        when (val m = state.fieldsState.data) {
            is GalnoTro2.LegalPerson -> error("Unable to update LastName field")
            is GalnoTro2.NaturalPerson -> updateFieldsState(
                m.copy(lastName = value?.takeIf { it.isNotBlank() })
            )
        }
    }

    /**
     * Writes the value into postalCode of whichever variant is loaded, turning blank input into
     * null.
     */
    fun onPatronymicChanged(value: String?) {
        updateFieldsState(
            when (val m = state.fieldsState.data) {
                is GalnoTro2.LegalPerson -> m.copy(postalCode = value?.takeIf { it.isNotBlank() })
                is GalnoTro2.NaturalPerson -> m.copy(postalCode = value?.takeIf { it.isNotBlank() })
            }
        )
    }

    /**
     * Writes the value into rfc of whichever variant is loaded, turning blank input into null.
     */
    fun onMiddleNameChanged(value: String?) {
        updateFieldsState(
            when (val m = state.fieldsState.data) {
                is GalnoTro2.LegalPerson -> m.copy(rfc = value?.takeIf { it.isNotBlank() })
                is GalnoTro2.NaturalPerson -> m.copy(rfc = value?.takeIf { it.isNotBlank() })
            }
        )
    }

    /**
     * Read-only mode switches to editing on this call; edit mode saves instead.
     */
    fun onPrimaryAction() {
        when (state.fieldsState.isEditMode) {
            false -> {
                state.fieldsState = state.fieldsState.copy(isEditMode = true)
                // SAVE starts disabled and is enabled only after a later field change passes the
                // check in updateFieldsState.
                state.primaryAction = PrimaryAction(
                    isEnabled = false,
                    type = EditMode.SAVE
                )
                state.isChooseAnotherTypeEnabled = false
            }
            true -> update()
        }.exhaustive()
    }

    fun onChooseAnotherType() {
        requireRouter().selectType(galnoTroType)
    }

    private fun update() {
        // Ignores repeat calls while a save is already running.
        if (state.isLoadingShowed) return

        state.isLoadingShowed = true

        analytics.track(EditFiscalDocsEvents.ClickSaveFiscalDocsEvent)

        launch {
            try {
                // requireNotNull throws IllegalArgumentException for any missing field. Values are
                // trimmed because the blank check on input keeps surrounding spaces.
                val data = when (val m = state.fieldsState.data) {
                    is GalnoTro2.LegalPerson -> GalnoTro.LegalPerson(
                        legalName = requireNotNull(m.legalName).trim(),
                        rfc = requireNotNull(m.rfc).trim(),
                        postalCode = requireNotNull(m.postalCode).trim()
                    )
                    is GalnoTro2.NaturalPerson -> GalnoTro.NaturalPerson(
                        firstName = requireNotNull(m.firstName).trim(),
                        lastName = requireNotNull(m.lastName).trim(),
                        rfc = requireNotNull(m.rfc).trim(),
                        postalCode = requireNotNull(m.postalCode).trim()
                    )
                }

                // If load throws, neither the confirm nor the router save runs, but the finally
                // block still clears the loading flag.
                updateGalnoTro.load(data)
                getRespondState()?.onConfirm()
                requireRouter().save()
            } finally {
                state.isLoadingShowed = false
            }
        }
    }

    /**
     * There are two entry shapes: Create carries only the variant to fill, and View carries the
     * saved data plus the user that the verified-company check reads.
     */
    @Serializable
    sealed class Params {
        @Serializable
        data class Create(
            val galnoTroType: GalnoTroType,
        ) : Params()

        @Serializable
        data class View(
            val data: GalnoTro,
            val user: User
        ) : Params()
    }

    /**
     * Only Create records the edit-screen analytics event.
     */
    override fun onCreate() {
        when (params) {
            is Params.Create -> analytics.track(EditFiscalDocsEvents.EditFiscalDocsScreen)
            is Params.View -> Unit
        }
    }
}
