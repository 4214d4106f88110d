/*
 * Lets the user pick an address for the offer search filter from a query field and a list of
 * proposals. Each edit of the field goes to the presenter. The presenter answers through the view
 * state's filter and source properties, which redraw the list and the field. Taps on proposals are
 * turned back into presenter calls. The presenter comes from Kodein with the executor address from
 * Args, and the fragment is its own router, so navigation requests arrive in hideKeyboard and
 * close.
 */
package ru.syneren.youfix.ui.offer.offerSearch

import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import address.AddressEntryPoint
import address.AddressSelectionMode
import address.UserRole2
import app.ui.base.BaseFragment2
import app.common.setHintFromResource
import app.common.setTextIfChanged
import app.common.showKeyboard
import app.ui.binding.AddressSearchBinding as FragmentChoooseFilterAddressBinding
import ui.mvp.PropertyDelegates
import mx.youfix.client.R
import app.listing.FragmentBinding
import mvp.toScreen
import offersearch2.AddressAction
import offersearch2.AddressProposalAdapter
import offersearch2.AddressProposalAdapter.ProposalContent
import offersearch2.AddressProposalAdapter.ProposalItem
import offersearch2.ChooseFilterAddressView
import offersearch2.ChooseFilterAddressPresenter
import offersearch2.ChooseFilterAddressRouter
import offersearch2.OfferFilterHolder
import offersearch2.OfferSearchState
import offersearch2.Query
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.selection.ChooseAddressOnMapFragment
import app.util.exhaustiveUnit
import app.ui.widgets.TextChangeWatcher

/**
 * Acts as its own router, so the presenter's navigation calls land in this fragment's overrides
 * and go through ciceroneRouter.
 */
class ChooseFilterAddressFragment :
    BaseFragment2<
            OfferFilterHolder,
            ChooseFilterAddressView,
            ChooseFilterAddressRouter,
            ChooseFilterAddressPresenter,
            ChooseFilterAddressFragment.Args
            >(),
    ChooseFilterAddressRouter {

    companion object

    // Serialized through argsSerializer; executorAddress may be null and is handed unchanged to
    // the presenter's Params.
    @Serializable
    class Args(
        val executorAddress: FullAddress?
    ) : FragmentBinding<ChooseFilterAddressFragment>()

    override fun getLayoutId(): Int = R.layout.fragment_chooose_filter_address

    private val viewBinding by viewBinding(FragmentChoooseFilterAddressBinding::bind)

    override val router: ChooseFilterAddressRouter get() = this

    // Empty view object: all rendering goes through the view state created in createViewState.
    override fun getViewMethods(): ChooseFilterAddressView = object : ChooseFilterAddressView {}

    // Passes every edited query text on to the presenter
    private val textWatcher by lazy(LazyThreadSafetyMode.NONE) {
        object : TextChangeWatcher {
            override fun afterTextChanged(s: Editable?) {
                presenter.onNewAddressQuery(s?.toString())
            }
        }
    }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        // Hint rows ask the presenter to clear, executor address rows send that address, and
        // searched places go to onPlaceSelected. Calling exhaustiveUnit makes the when an
        // expression, so the compiler needs a branch for every content type.
        AddressProposalAdapter { contentType ->
            when (contentType) {
                ProposalContent.HintContent -> presenter.onAddressAction(AddressAction.Clear)
                is ProposalContent.AddressContent -> presenter.onAddressAction(AddressAction.ExecutorAddress(contentType.address))
                is ProposalContent.SearchedPlaceContent -> presenter.onPlaceSelected(contentType.place)
            }.exhaustiveUnit()
        }
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    // Resolved from the Kodein container with Params built from the fragment arguments.
    override fun createPresenter(savedInstanceState: Bundle?): ChooseFilterAddressPresenter = direct
        .instance(
            arg = ChooseFilterAddressPresenter.Params(args.executorAddress)
        )

    // Each assignment from the presenter fires its observer right away: filter redraws the list,
    // and source writes the query text into the field.
    override fun createViewState(): OfferFilterHolder = object : OfferFilterHolder {
        override var filter: OfferSearchState by observable(
            this@ChooseFilterAddressFragment::onQueryResultChanged
        )
        override var source: Query by observable { query: Query ->
            viewBinding.etProposedQuery.setTextIfChanged(query.value, textWatcher)
            // A blank error only highlights the field without a message
            viewBinding.tilProposedQuery.error = if (query.isErrorShown) " " else null
        }
    }

    // Builds the list from the search state. Idle gives five placeholder rows. AwaitUserInput maps
    // its default places, so [Clear, ExecutorAddress(a)] becomes a hint row followed by a row for
    // a. Places gives one row per searched place.
    private fun onQueryResultChanged(queryState: OfferSearchState) {
        adapter.submitItems(
            when (queryState) {
                OfferSearchState.Idle -> List(5) { ProposalItem.Placeholder }
                is OfferSearchState.AwaitUserInput -> queryState.defaultPlaces.map { address ->
                    when (address) {
                        AddressAction.Clear -> ProposalItem.PlaceItem(ProposalContent.HintContent)
                        is AddressAction.ExecutorAddress -> ProposalItem.PlaceItem(
                            ProposalContent.AddressContent(address.address)
                        )
                    }
                }
                is OfferSearchState.Places -> queryState.places.map {
                    ProposalItem.PlaceItem(ProposalContent.SearchedPlaceContent(it))
                }
            }
        )
        // The keyboard is raised only while the screen waits for input, not while loading or
        // showing results.
        if (queryState is OfferSearchState.AwaitUserInput) {
            requireContext().showKeyboard(viewBinding.etProposedQuery)
        }
    }

    override fun initViews() {
        // The toolbar is set before the base class runs its own view setup.
        setToolbar(viewBinding.toolbar)
        super.initViews()
        setHasOptionsMenu(true)
        // The app bar gets status bar padding, and the root gets IME and navigation bar padding.
        // The list's translation follows the root's inset changes, so it moves with the keyboard.
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyInsetter {
            type(ime = true, navigationBars = true) {
                padding()
            }
            syncTranslationTo(viewBinding.rvAddresses)
        }
        // Once the bottom view is laid out, keep the list's last items above it
        viewBinding.clContent.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed on the first call, so the padding is computed once; later size changes
                // of clContent do not update it.
                view.removeOnLayoutChangeListener(this)
                // For example, a 120 px clContent plus a 16 px dimension gives 136 px of bottom
                // padding.
                viewBinding.rvAddresses.updatePadding(
                    bottom = view.height + resources.getDimensionPixelOffset(R.dimen.insets_content_bottom_padding)
                )
            }
        })
        viewBinding.etProposedQuery.apply {
            setHintFromResource(viewBinding.tilProposedQuery, R.string.choose_filter_address_address_field_hint)
            imeOptions = EditorInfo.IME_ACTION_DONE
            // Returning true consumes the Done action, so nothing more runs for it; other action
            // ids return false and get default handling.
            setOnEditorActionListener { _, actionId, _ ->
                actionId == EditorInfo.IME_ACTION_DONE
            }
            addTextChangedListener(textWatcher)
            setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // Collapsing the app bar on focus gives the field and the list more room while
                    // typing.
                    viewBinding.appBar.setExpanded(false)
                }
            }
        }
        setupResultsList()
        viewBinding.clContent.apply {
            setOnClickListener {
                // Tapping the bottom content area hands the choice to the presenter.
                presenter.onAddressSelectedClick()
            }
        }
    }

    override fun hideKeyboard() {
        // Replaces this screen with map selection for an executor, coming from task search, in map
        // input mode, with no postcode required and outside the address creation flow. Because it
        // is a replace, going back from the map does not return here.
        ciceroneRouter.replaceScreen(
                ChooseAddressOnMapFragment.Args(
                    isPostcodeRequired = false,
                    isAddressCreationFlow = false,
                    addAddressCase = AddAddressCase(
                        userType = UserRole2.EXECUTOR,
                        referrerScreen = AddressEntryPoint.TASK_SEARCH,
                        inputType = AddressSelectionMode.MAP
                    )
                ).toScreen()
        )
    }

    private fun setupResultsList() {
        viewBinding.rvAddresses.apply {
            adapter = this@ChooseFilterAddressFragment.adapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_filter_address_autocomplete, menu)
    }

    // Home leaves the screen directly, while the map item is passed to the presenter's
    // onBackClick. Any other item returns false, so other handlers may still take it.
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            ciceroneRouter.exit()
            true
        }
        R.id.all_tasks_search_filter_menu_map_item -> {
            presenter.onBackClick()
            true
        }
        else -> false
    }

    // Closes this screen through the navigation router when the presenter asks.
    override fun close() {
        ciceroneRouter.exit()
    }
}
