/*
 * Drives the portfolio editing screen by keeping a saved portfolio and a draft, mirroring the
 * draft into the view state as form data, and enabling the action button only while the two
 * differ. Field edits replace the draft through copy, and results from the block and language
 * editors are merged into it in onStarted. onPaused tracks a screen event and reloads the
 * portfolio, resetting both copies. onSaveClick validates the about and experience texts, then
 * sends the draft and records it as saved. The saving flag blocks repeated saves and drives the
 * loading indicator.
 */
package app.portfolio

import app.analytics.AboutMeEvents
import app.analytics.EventConsumer
import app.base.loadWithoutParams
import app.portfolio2.isContentEmpty
import app.ui.base.BasePresenter
import app.validation.phoneNumberMatcher
import kotlinx.coroutines.launch
import portfolio.CreatePortfolioUseCase
import portfolio.PortfolioWithOwnerRequest
import ru.syneren.youfix.entity.PortfolioNotFoundException
import ru.syneren.youfix.entity.model.address.Address
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioView

class CreatePortfolioPresenter(
        depsProvider: BasePresenter.Dependencies,
        private val analytics: EventConsumer,
        private val getOwnPortfolioUseCase: PortfolioWithOwnerRequest,
        private val createPortfolioUseCase: CreatePortfolioUseCase,
        private val blockResultHolder: PortfolioBlockResultHolder,
        private val languageResultHolder: LanguagesListType,
        val config: Config
) : BasePresenter<CreatePortfolioView, PortfolioFlowRouter, PortfolioScreenRouter>(depsProvider) {
    /**
     * Limits used by validation, plus the block maximum passed once into the initial view state.
     */
    data class Config(
            val maxAboutSymbolsCount: Int,
            val maxExperienceSymbolsCount: Int,
            val maxBlocksCount: Int
    )

    /**
     * Owner from the last successful fetch; openAboutScreen does nothing while it is null.
     */
    private var offerActor: OfferActor? = null
    /**
     * Last portfolio that was loaded or saved; the draft is compared against it to enable the
     * action button.
     */
    private var savedPortfolio: Portfolio = Portfolio()
    private var draftPortfolio = savedPortfolio
        set(value) {
            field = value
            val newState = state.portfolioState.copy(formData = value.toPortfolioFormData())
            // Comparing first avoids pushing an unchanged state to the view when an edit leaves
            // the form data the same.
            if (newState != state.portfolioState) {
                state.portfolioState = newState
            }
        }
    /**
     * True while a load or save runs; onSaveClick ignores taps meanwhile, and each write is
     * mirrored to the loading indicator.
     */
    private var saving: Boolean = false
        set(value) {
            field = value
            state.isLoadingShowed = value
        }

    /**
     * Each view property is delegated to store with a reference to the matching view property and
     * an initial value.
     */
    private val state = object : CreatePortfolioView {
        // The initializer does not run the draftPortfolio setter, so the first form data comes
        // from the empty Portfolio().
        override var portfolioState: CreatePortfolioView.PortfolioState by store(
                { it::portfolioState },
                CreatePortfolioView.PortfolioState(
                        formData = draftPortfolio.toPortfolioFormData(),
                        maxBlocksCount = config.maxBlocksCount
                )
        )
        override var errorFields: Map<PortfolioSection, ValidationError2?> by store({ it::errorFields }, emptyMap())
        override var isActionButtonEnabled: Boolean by store({ it::isActionButtonEnabled }, false)
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
    }

    override fun onStarted() {
        // A null from take() means no editor result is waiting.
        blockResultHolder.take()?.also {
            // Replace the edited block; a null result drops it
            draftPortfolio = draftPortfolio.copy(
                    portfolioBlocks = draftPortfolio.portfolioBlocks.mapNotNull { block ->
                        if (block.id == it.blockId) {
                            it.block
                        } else {
                            block
                        }
                    }
            )
            // The block list may now match or differ from the saved one, so the button is
            // recomputed.
            updateActionButton()
        }
        languageResultHolder.take()?.also {
            // The language result replaces the whole list.
            draftPortfolio = draftPortfolio.copy(
                    languages = it
            )
            updateActionButton()
        }
    }

    override fun onPaused() {
        analytics.track(AboutMeEvents.AboutMeScreen)
        fetchPortfolio()
    }

    /**
     * Null hasPaymentTerminal shows as false. A block whose photoUrls list is empty is left out of
     * the form but stays in the draft.
     */
    private fun Portfolio.toPortfolioFormData() = PortfolioFormData(
            about = about,
            experience = experience,
            hasPaymentTerminal = hasPaymentTerminal ?: false,
            address = address,
            languages = languages,
            blocks = portfolioBlocks.mapNotNull {
                Block(
                        id = it.id,
                        description = it.description,
                        imageUrl = it.photoUrls.firstOrNull() ?: return@mapNotNull null
                )
            }
    )

    fun getState(): CreatePortfolioView = state

    fun onDescriptionChanged(about: String?) {
        // Blank text is stored as null, so clearing the field and typing only spaces both remove
        // the about text.
        draftPortfolio = draftPortfolio.copy(about = about?.takeIf { it.isNotBlank() })
        updateActionButton()
    }

    fun onFlagChanged(flag: Boolean) {
        draftPortfolio = draftPortfolio.copy(hasPaymentTerminal = flag)
        updateActionButton()
    }

    fun onAddressChanged(address: Address?) {
        // Any address that is not a FullAddress, including null, clears the address.
        draftPortfolio = draftPortfolio.copy(address = address as? FullAddress)
        updateActionButton()
    }

    fun onTitleChanged(title: String?) {
        draftPortfolio = draftPortfolio.copy(experience = title?.takeIf { it.isNotBlank() })
        updateActionButton()
    }

    fun onSaveClick() {
        if (saving) {
            return
        }

        // Reads the view's form data, which the draftPortfolio setter keeps in step with the
        // draft.
        val errors = validateFields(state.portfolioState.formData)
        state.errorFields = errors
        // mutableMapOf keeps insertion order, so when both sections fail the view scrolls to
        // ABOUT.
        errors.keys.firstOrNull()?.let {
            getRespondState()?.scrollToSection(it)
        }
        // Tracked on every tap that passes the saving check, whether or not validation succeeds.
        analytics.track(AboutMeEvents.ClickSaveAboutMeEvent)
        if (errors.isEmpty()) {
            launch {
                createPortfolio(draftPortfolio)
                // If createPortfolio throws, neither branch runs and the screen stays as it is.
                if (draftPortfolio.isContentEmpty()) {
                    requireRouter().finishScreen()
                } else {
                    state.portfolioState =
                            state.portfolioState.copy(formData = draftPortfolio.toPortfolioFormData())
                }
            }
        }
    }

    fun onAddBlock() {
        // The new id is one above the highest existing id: with blocks 0 and 1 present, the new
        // block gets id 2.
        val newBlock = PortfolioBlock(id = draftPortfolio.portfolioBlocks.fold(-1) { acc, b -> maxOf(acc, b.id) } + 1)
        // With no blocks the fold yields -1, so the first block gets id 0. The block joins the
        // draft before the editor opens; its result later replaces or drops it in onStarted.
        draftPortfolio = draftPortfolio.copy(
                portfolioBlocks = draftPortfolio.portfolioBlocks + newBlock
        )
        requireRouter().showBlockEditor(newBlock)
    }

    fun onBlockClick(blockId: Int) {
        // first throws when no block has this id.
        val block = draftPortfolio.portfolioBlocks.first { it.id == blockId }
        requireRouter().showBlockEditor(block)
    }

    fun openAboutScreen() {
        // Returns without navigating until a fetch has set the owner.
        requireRouter().showAbout(
                AboutExecutorPresenter.Params.fromCustomer(
                        owner = offerActor ?: return, portfolio = draftPortfolio
                )
        )
    }

    private fun updateActionButton() {
        // Undoing an edit back to the saved value makes the two equal again and disables the
        // button.
        state.isActionButtonEnabled = draftPortfolio != savedPortfolio
    }

    private suspend fun createPortfolio(portfolio: Portfolio) {
        // finally clears the flag even when the request fails; the exception still reaches the
        // caller.
        saving = true
        try {
            createPortfolioUseCase.load(portfolio)
            // On failure this is skipped, so the draft still differs and the button stays enabled.
            savedPortfolio = portfolio
            updateActionButton()
            getRespondState()?.showSuccessNotification()
        } finally {
            saving = false
        }
    }

    private fun fetchPortfolio() {
        // Set before launching so the loading indicator shows at once.
        saving = true
        launch {
          try {
            val portfolio = try {
                getOwnPortfolioUseCase.loadWithoutParams().also {
                    offerActor = it.owner
                }.portfolio
            } catch (e: PortfolioNotFoundException) {
                logger.error(e)
                savedPortfolio
            }
            state.portfolioState = state.portfolioState.copy(
                    formData = portfolio.toPortfolioFormData()
            )
            savedPortfolio = portfolio
            // Resetting the draft discards unsaved edits, and the button is then disabled.
            draftPortfolio = savedPortfolio
            updateActionButton()
          } finally {
            saving = false
          }
        }
    }

    private fun validateFields(formData: PortfolioFormData): Map<PortfolioSection, ValidationError2> {
        val result = mutableMapOf<PortfolioSection, ValidationError2>()
        fun validateField(
                section: PortfolioSection,
                data: String?,
                maxLength: Int
        ) {
            // Null text always passes.
            if (data != null) {
                when {
                    // The phone check comes first, so an overlong text that also contains a phone
                    // number reports only CONTAINS_PHONE_NUMBER.
                    phoneNumberMatcher().containsPhoneNumber(data) -> result[section] =
                            ValidationError2.CONTAINS_PHONE_NUMBER
                    // With a limit of 500, a 501-character text fails here.
                    data.length > maxLength -> result[section] = ValidationError2.INVALID_LENGTH
                }
            }
        }
        validateField(
                PortfolioSection.ABOUT,
                formData.about,
                config.maxAboutSymbolsCount
        )
        validateField(
                PortfolioSection.EXPERIENCE,
                formData.experience,
                config.maxExperienceSymbolsCount
        )
        return result
    }
}
