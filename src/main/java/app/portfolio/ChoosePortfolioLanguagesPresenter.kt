/*
 * Drives a language-picking screen: when the screen is paused it tracks an analytics event and
 * reloads the languages, then lets the user toggle, add or delete entries and finally save the
 * list. All view fields are backed by store delegates, and every action reads view.langState,
 * which must be Loaded for add, delete and save. The private languages list mirrors the backend
 * list and pushes its selected items into the result holder on each assignment. Each backend call
 * shows the loading flag and clears it in a finally block, even on failure.
 */
package app.portfolio

import app.analytics.AboutMeEvents
import app.analytics.EventConsumer
import app.ui.base.BasePresenter
import app.validation.swearWordChecker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import portfolio.AddLanguageUseCase
import portfolio.AddLanguagesUseCase as DeleteLanguageUseCase
import portfolio.LoadLanguagesUseCase
import portfolio.PortfolioLanguagesSyncContract
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.ui.user.portfolio.ChoosePortfolioLanguagesView

class ChoosePortfolioLanguagesPresenter constructor(
    deps: BasePresenter.Dependencies,
    private val getAvailablePortfolioLanguages: LoadLanguagesUseCase,
    private val updatePortfolioLanguages: PortfolioLanguagesSyncContract,
    private val addNewPortfolioLanguage: AddLanguageUseCase,
    private val deletePortfolioLanguage: DeleteLanguageUseCase,
    private val chosenPortfolioBlockResultHolder: LanguagesListType,
    private val analytics: EventConsumer,
) : BasePresenter<ChoosePortfolioLanguagesView, PortfolioListener, Dismissable>(deps) {

    val view: ChoosePortfolioLanguagesView = object : ChoosePortfolioLanguagesView {
        override var langState: LanguagesState by store({ it::langState }, LanguagesState.Loading)
        override var isSaveEnabled: Boolean by store({ it::isSaveEnabled }, false)
        override var isLoadingShowed: Boolean by store({ it::isLoadingShowed }, false)
        override var newLangName: String? by store({ it::newLangName }, null)
        override var isAddNewLangEnabled: Boolean by store({ it::isAddNewLangEnabled }, false)
    }

    /**
     * Every assignment, including the initial load, republishes only the selected entries to the
     * result holder.
     */
    private var languages: List<Portfolio.Language> = listOf()
        set(value) {
            field = value
            chosenPortfolioBlockResultHolder.put(value.filter { it.isSelected })
        }

    fun onAddNewLanguageClick() {
        val currentState = view.langState
        // Both require checks throw IllegalArgumentException. The name is non-null only after
        // onNewLangNameChanged stored a non-blank value.
        require(currentState is LanguagesState.Loaded)
        val name = requireNotNull(view.newLangName)
        // A flagged name skips the backend call and only asks the respond state, if any, to retry.
        if (swearWordChecker.hasSwearWord(name)) {
            getRespondState()?.onRetry()
        } else {
            view.isLoadingShowed = true
            launch {
                try {
                    val newLanguage = Portfolio.Language(name, null, null, true, false)
                    addNewPortfolioLanguage.load(newLanguage)
                    // The new entry is prepended to both lists, so it shows first without
                    // re-sorting.
                    languages = listOf(newLanguage) + languages
                    view.langState = currentState.copy(languages = listOf(newLanguage) + currentState.languages)
                    view.isSaveEnabled = newLanguage.isSelected
                    view.newLangName = null
                    getRespondState()?.onDismiss()
                    view.isAddNewLangEnabled = false
                } finally {
                    view.isLoadingShowed = false
                }
            }
        }
    }

    /**
     * The index refers to the Loaded state captured here, before the coroutine starts.
     */
    fun onDeleteLangClick(index: Int) {
        val currentState = view.langState
        require(currentState is LanguagesState.Loaded)
        view.isLoadingShowed = true
        launch {
            try {
                val target = currentState.languages[index]
                deletePortfolioLanguage.load(target)
                // Each entry is compared with its selection flag replaced by the target's, so a
                // stored unselected copy still matches a selected target.
                languages = languages.filterNot { it.copy(isSelected = target.isSelected) == target }
                view.langState = currentState.copy(languages = currentState.languages.copyWithoutIndex(index))
            } finally {
                view.isLoadingShowed = false
            }
        }
    }


    override fun onPaused() {
        analytics.track(AboutMeEvents.LanguageSelectionScreen)
        fetchLanguages()
    }

    private fun fetchLanguages() {
        launch {
            try {
                languages = getAvailablePortfolioLanguages.load(Unit)
                // Sorting by isDefault puts non-default languages first because false sorts before
                // true; sortedWith is stable, so order within each group is kept.
                val state = LanguagesState.Loaded(
                    languages.sortedWith(LanguageOrderComparator())
                )
                view.langState = state
                view.isSaveEnabled = languages.any { it.isSelected }
                view.isAddNewLangEnabled = state.canSave(view.newLangName)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                // Any other failure shows Empty before propagating.
                view.langState = LanguagesState.Empty
                throw e
            }
        }

    }

    /**
     * Toggling changes only the view state, not languages, so the result holder sees the change
     * only after save.
     */
    fun onLanguageToggled(index: Int) {
        val state = view.langState
        view.langState = if (state is LanguagesState.Loaded) {
            val toggled =
                (state.languages[index].let { it.copy(isSelected = !it.isSelected) })
            val mutable = state.languages.toMutableList()
            mutable[index] = toggled
            state.copy(languages = mutable)
        } else {
            state
        }
        // Save is enabled only while at least one displayed language is selected.
        view.isSaveEnabled = (view.langState as? LanguagesState.Loaded)?.languages?.any { it.isSelected } ?: false
    }

    fun onNewLangNameChanged(value: String?) {
        // Blank input such as "   " becomes null, which disables adding.
        val langName = value?.takeIf { it.isNotBlank() }
        view.newLangName = langName
        view.isAddNewLangEnabled = view.langState.canSave(langName)
    }

    fun onSaveClick() {
        val state = view.langState
        require(state is LanguagesState.Loaded)
        view.isLoadingShowed = true
        launch {
            try {
                updatePortfolioLanguages.load(state.languages)
                // The holder receives the selected entries of the displayed list, and the router
                // is dismissed only after the update call returns.
                chosenPortfolioBlockResultHolder.put(state.languages.filter { it.isSelected })
                requireRouter().dismiss()
            } finally {
                view.isLoadingShowed = false
            }
        }
    }

    /**
     * True only when languages are loaded and a non-null name is pending.
     */
    private fun LanguagesState.canSave(newLangName: String?): Boolean =
        (this is LanguagesState.Loaded && newLangName != null)

    /**
     * removeAt throws IndexOutOfBoundsException for an index outside the list.
     */
    private fun List<Portfolio.Language>.copyWithoutIndex(index: Int): List<Portfolio.Language> =
        toMutableList().apply { removeAt(index) }
}

/**
 * Orders solely by isDefault, treating all other fields as equal.
 */
private class LanguageOrderComparator : Comparator<Portfolio.Language> {
    override fun compare(o1: Portfolio.Language, o2: Portfolio.Language): Int {
        return compareValues(o1.isDefault, o2.isDefault)
    }

}
