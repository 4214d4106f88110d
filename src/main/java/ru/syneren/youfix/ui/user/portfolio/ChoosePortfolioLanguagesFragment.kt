/*
 * Shows a screen where the user reviews portfolio languages, toggles them, deletes non-default
 * ones, types and adds a new one, and saves the list. User actions are forwarded to a presenter
 * taken from the Kodein container. The presenter's output arrives through LanguagesViewState,
 * whose observable properties drive the progress stub, the name field, the add button with the
 * list padding, and the save button. A new LanguagesState is turned into adapter rows on a
 * background dispatcher and then submitted on the view lifecycle scope. The fragment is its own
 * Dismissable router, and both dismiss and the toolbar home item leave through
 * ciceroneRouter.exit().
 */
package ru.syneren.youfix.ui.user.portfolio

import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.marginBottom
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.ui.base.BaseFragment2

import dev.chrisbanes.insetter.applyInsetter as a

import by.kirich1409.viewbindingdelegate.viewBinding

import com.google.android.material.button.MaterialButton

import decoration.addDecoration

import kotlin.LazyThreadSafetyMode.NONE

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer

import ui.mvp.PropertyDelegates

import mx.youfix.client.R

import app.listing.FragmentBinding

import org.kodein.di.direct
import org.kodein.di.instance

import app.ui.binding.AddLanguageBinding
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import ru.syneren.youfix.ui.base.view.utils.refreshOptionsMenu
import app.portfolio.ChoosePortfolioLanguagesPresenter
import app.portfolio.Dismissable
import app.portfolio.LanguagesState
import app.portfolio.PortfolioLanguageAdapter
import app.portfolio.PortfolioListener

import app.util.dpToPx

import app.common.applyBottomInsets
import app.common.setHintFromResource
import app.common.setTextIfChanged

import app.ui.widgets.TextChangeWatcher

/**
 * The router property returns this instance, so dismiss below is what runs when the router is
 * dismissed.
 */
class ChoosePortfolioLanguagesFragment : BaseFragment2<ChoosePortfolioLanguagesView, PortfolioListener, Dismissable, ChoosePortfolioLanguagesPresenter, ChoosePortfolioLanguagesFragment.Args>(), Dismissable {
    private val viewBinding by viewBinding(AddLanguageBinding::bind)

    /**
     * Built on first access; lazy(NONE) skips locking.
     */
    private val adapter by lazy(NONE) {
        PortfolioLanguageAdapter()
    }
    override fun getViewMethods() = viewCallbacks


    private fun onAddClicked(clicked: View) {
        presenter.onAddNewLanguageClick()
    }
    /**
     * Produces five placeholder rows while loading, one Value row per loaded language, and no rows
     * when empty. Each row's callbacks capture the language's position, so toggling the third
     * language calls onLanguageToggled(2). Default languages get a null delete callback.
     */
    private fun buildItems(state: LanguagesState): List<PortfolioLanguageAdapter.LanguageItem> {
        return when (state) {
            // Placeholder rows while the languages are loading
            LanguagesState.Loading -> List(5) {
                PortfolioLanguageAdapter.LanguageItem.LoadingLanguage
            }
            is LanguagesState.Loaded -> state.languages.mapIndexed { index, language ->
                PortfolioLanguageAdapter.LanguageItem.Value(
                        language,
                        onClick = {
                            presenter.onLanguageToggled(index)
                        },
                        onDeleteClick = if (!language.isDefault) {
                            {
                                presenter.onDeleteLangClick(index)
                            }
                        } else null
                )
            }
            LanguagesState.Empty -> emptyList()
        }
    }

    private fun onSaveClicked(clicked: View) {
        presenter.onSaveClick()
    }

    /**
     * Rows are built on Dispatchers.Default and submitted back on the main-thread view lifecycle
     * scope, so the work is cancelled if the view is destroyed before it finishes.
     */
    private fun onLangStateChanged(state: LanguagesState) {
        viewLifecycleOwner.lifecycleScope.launch {
            val items = withContext(Dispatchers.Default) {
                buildItems(state)
            }
            adapter.submitList(items)
        }
    }
    /**
     * savedInstanceState is not used; the presenter comes from the Kodein container.
     */
    override fun createPresenter(savedInstanceState: Bundle?): ChoosePortfolioLanguagesPresenter {
        return direct.instance()
    }

    override fun createViewState(): ChoosePortfolioLanguagesView {
        return LanguagesViewState()
    }

    private inner class LanguagesViewState: ChoosePortfolioLanguagesView {
        /**
         * When true, both the progress indicator and the stub are visible; when false, both are
         * hidden.
         */
        override var isLoadingShowed: Boolean by observable { isShowed: Boolean ->
            viewBinding.progress.isVisible = isShowed
            viewBinding.stub.isGone = !isShowed
        }
        /**
         * Writes the presenter's name into the field through setTextIfChanged, passing the same
         * watcher that reports user edits.
         */
        override var newLangName: String? by observable { name: String? ->
            viewBinding.nameInput.setTextIfChanged(name, textWatcher)
        }

        /**
         * Every assigned state is handed to onLangStateChanged.
         */
        override var langState: LanguagesState by observable(::onLangStateChanged)

        override var isAddNewLangEnabled: Boolean by observable { isEnabled: Boolean ->
            viewBinding.addButton.isVisible = isEnabled
            // Keeps the last list items reachable above the add button
            viewBinding.languagesList.updatePadding(
                    bottom = if (isEnabled) {
                        // With a 48px button, a 16px bottom margin and a 24px
                        // button_bottom_padding, the list gets 88px of bottom padding; when
                        // disabled it keeps only 24px.
                        viewBinding.addButton.height + viewBinding.addButton.marginBottom + resources.getDimensionPixelOffset(R.dimen.button_bottom_padding)
                    } else {
                        resources.getDimensionPixelOffset(R.dimen.button_bottom_padding)
                    }
            )
        }

        /**
         * The value is ignored here because onPrepareOptionsMenu reads isSaveEnabled back from the
         * view state, so this setter only requests a menu refresh.
         */
        override var isSaveEnabled: Boolean by observable { _: Boolean ->
            this@ChoosePortfolioLanguagesFragment.refreshOptionsMenu()
        }
    }
    override val router: Dismissable get() {
        return this
    }

    /**
     * Handed out through getViewMethods.
     */
    private val viewCallbacks = object : PortfolioListener {
        override fun onRetry() {
            // Scrolls the name field to 16dp below the top before showing the error
            val y = viewBinding.nameLayout.let {it.parent as View}.let {it.top + viewBinding.nameLayout.top}
            // If the parent's top is 200px and the field's top inside it is 40px, y is 240; with
            // 16dp equal to 32px the content scrolls to 208.
            val h = y - requireContext().dpToPx(16)
            viewBinding.scrollContent.smoothScrollTo(0, h)
            // The error stays until the next text change, when NewLangTextWatcher clears it.
            viewBinding.nameLayout.error = getString(R.string.phone_number_recognized_error)
        }

        // Hides the keyboard and drops focus from the name field.
        override fun onDismiss() {
            this@ChoosePortfolioLanguagesFragment.hideKeyboard()
            viewBinding.nameInput.clearFocus()
        }
    }
    /**
     * setToolbar runs before super.initViews(). setHasOptionsMenu makes the fragment receive the
     * menu callbacks below, and status-bar insets are applied as padding on the app bar.
     */
    override fun initViews() {
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        viewBinding.appBar.a {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyBottomInsets(viewBinding.content, viewBinding.addButton)
        viewBinding.nameInput.setHintFromResource(viewBinding.nameLayout, R.string.choose_porfolio_lang_screen_add_lang_hint)

        viewBinding.nameInput.addTextChangedListener(textWatcher)

        viewBinding.addButton.setOnClickListener(::onAddClicked)
        viewBinding.languagesList.run {
            // Lets rows scroll through the bottom padding that isAddNewLangEnabled reserves.
            clipToPadding = false
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@ChoosePortfolioLanguagesFragment.adapter
            // Keeps up to 15 recycled views for the item_choose_portfolio_lang view type.
            recycledViewPool.setMaxRecycledViews(R.layout.item_choose_portfolio_lang, 15)
            // Every item, including the first, gets 10dp of space above it.
            addDecoration { _, outRect, _ ->
                outRect.top = requireContext().dpToPx(10)
            }
        }
    }
    /**
     * Shared by initViews and the newLangName setter, so both use the same watcher instance.
     */
    private val textWatcher by lazy(NONE) { NewLangTextWatcher() }

    private inner class NewLangTextWatcher : TextChangeWatcher {
        /**
         * Any edit clears the error set by onRetry and forwards the text to the presenter, as null
         * when s is null.
         */
        override fun afterTextChanged(s: Editable?) {
            viewBinding.nameLayout.error = null
            presenter.onNewLangNameChanged(s?.toString())
        }
    }

    override fun getLayoutId(): Int =
        R.layout.fragment_choose_portfolio_languages

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    /**
     * The save item uses an action view, whose clicks do not reach onOptionsItemSelected. The
     * listener is therefore set on the MaterialButton that must be the first child of that
     * ViewGroup; any other layout leaves save without a listener.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_choose_portfolio_languages, menu)
        ((menu.findItem(R.id.menu_item_save_portfolio_languages_list).actionView as? ViewGroup)?.getChildAt(0) as? MaterialButton)?.setOnClickListener(::onSaveClicked)
    }

    /**
     * Only the toolbar home item is handled, by leaving the screen; anything else returns false.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                ciceroneRouter.exit()
                true
            }
            else -> false
        }
    }

    /**
     * Save stays disabled while viewState is null. Unlike onCreateOptionsMenu, the item lookup
     * here tolerates a missing item.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        ((menu.findItem(R.id.menu_item_save_portfolio_languages_list)?.actionView as? ViewGroup)?.getChildAt(0) as? MaterialButton)?.isEnabled = viewState?.isSaveEnabled ?: false
    }

    /**
     * Reached through router and exits the same way as the home button.
     */
    override fun dismiss() {
        ciceroneRouter.exit()
    }

    /**
     * Args carries no fields; argsSerializer serializes this object.
     */
    @kotlinx.serialization.Serializable
    object Args : FragmentBinding<ChoosePortfolioLanguagesFragment>()

    companion object
}
