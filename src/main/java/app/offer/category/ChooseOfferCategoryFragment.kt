/*
 * Shows the root categories in a vertical list and, on a tap, opens the subcategory screen with
 * the offer title and the chosen category. The presenter comes from Kodein DI and writes to the
 * view state built in createViewState. The categories setter feeds the diffing adapter, and the
 * listState setter drives the loading and empty views. A tap goes from the adapter delegates to
 * the presenter, which calls router, which pushes a ChooseOfferSubcategoryFactory screen through
 * Cicerone. nothingFoundView exists only after initViews, so list states set before then are
 * dropped by the null-safe call.
 */
package app.offer.category

import app.recycler.createDiffCallback as diffCallback
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ru.syneren.youfix.ui.offer.ChooseOfferSubcategoryFragment.Args as FragmentArgs
import app.listing.ListStateView
import decoration.ConditionalSpacingDecoration as ConditionalMarginDecoration
import dev.chrisbanes.insetter.applyInsetter
import app.common2.ImageLoader
import kotlinx.serialization.KSerializer
import app.ui.base.ScreenArgs
import app.ui.base.ToolbarFragment
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.databinding.FragmentCategoriesBinding
import app.order.model.ListState as ViewListState
import payments.FailOfferRequest
import ru.syneren.youfix.entity.model.Category
import ru.syneren.youfix.ui.offer.ChooseOfferCategoryArgs
import ru.syneren.youfix.ui.offer.ChooseOfferSubcategoryFragment
import app.common.HashAlgorithm
import app.common.applyBottomInsets
import app.common.digestHex

class ChooseOfferCategoryFragment() : ToolbarFragment<CategoryListView, FailOfferRequest, CategoryClickListener, ChooseOfferCategoryPresenter, ChooseOfferCategoryArgs>() {

    override fun getLayoutId() = R.layout.fragment_categories
    private val viewBinding: FragmentCategoriesBinding by viewBinding(FragmentCategoriesBinding::bind)

    override val argsSerializer: KSerializer<ChooseOfferCategoryArgs> = ChooseOfferCategoryArgs.serializer()

    override val router: CategoryClickListener = object : CategoryClickListener {
        override fun onCategoryClick(category: Category) {
            // Passes null as the key, so the screen key always comes from the subcategory
            // fragment's class name.
            ciceroneRouter.navigateTo(
                ChooseOfferSubcategoryFactory(null, ChooseOfferSubcategoryFragment.Args(args.offerTitle, category))
            )
        }
    }

    /**
     * Rows are matched by id only. Clicks from the delegates go to presenter.onCategoryClick,
     * which is bound when the adapter is first built in setupRecyclerView. The lazy block is not
     * synchronised, so the adapter must be used only from the main thread.
     */
    private val adapter: AsyncListDifferDelegationAdapter<Category> by lazy(LazyThreadSafetyMode.NONE) {
        AsyncListDifferDelegationAdapter(
            diffCallback { oldItem: Category, newItem: Category -> oldItem.id == newItem.id },
            createAdapter(direct.instance<ImageLoader>(), presenter::onCategoryClick)
        )
    }
    override fun getViewMethods(): FailOfferRequest = object : FailOfferRequest {}
    private var nothingFoundView: ListStateView? = null

    override fun initViews() {
        // 8 is View.GONE. The bottom container and the header are hidden on this screen.
        viewBinding.bottomContainer.visibility = 8
        setToolbar(viewBinding.toolbar)
        super.initViews()
        // Pads the app bar by the status bar height so the toolbar is not drawn under the status
        // bar.
        viewBinding.appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        viewBinding.root.applyBottomInsets(viewBinding.content.recyclerView, viewBinding.bottomContainer)
        setupRecyclerView()
        viewBinding.headerContainer.visibility = 8
        val requireContext: Context = requireContext()
        val viewLifecycleOwner: LifecycleOwner = getViewLifecycleOwner()
        val lifecycle: Lifecycle = viewLifecycleOwner.lifecycle
        // Created last and tied to the view lifecycle. It switches the content area between the
        // loading view, the nothing-found layout and the list.
        this.nothingFoundView = ListStateView(requireContext, lifecycle, viewBinding.content.root, R.layout.view_nothing_found, R.id.clNothingFoundContainer, viewBinding.content.loadingView)
    }

    override fun createViewState(): CategoryListView {
        return object : CategoryListView {
            /**
             * Each assignment replaces the adapter's list, and the differ works out the changes by
             * id.
             */
            override var categories: List<Category> by observable { items: List<Category> ->
                adapter.items = items
            }

            /**
             * Also passes whether the adapter currently holds no items, so the state view can
             * decide what to show.
             */
            override var listState: ViewListState by observable { state: ViewListState ->
                nothingFoundView?.showState(state, adapter.itemCount == 0)
            }
        }
    }

    override fun createPresenter(savedInstanceState: Bundle?): ChooseOfferCategoryPresenter {
        return direct.instance()
    }

    private fun setupRecyclerView() {
        val recyclerView: RecyclerView = this.viewBinding.content.recyclerView
        recyclerView.adapter = this.adapter
        val requireContext = recyclerView.context
        // Orientation 1 is RecyclerView.VERTICAL, and the layout is not reversed.
        recyclerView.layoutManager = LinearLayoutManager(requireContext, 1, false)
        // Spacing between rows uses the category offset dimensions, vertical first and then
        // horizontal.
        val decoration: ConditionalMarginDecoration = ConditionalMarginDecoration(requireContext(),
            R.dimen.item_category_offset_vertical, R.dimen.item_category_offset_horizontal)
        recyclerView.addItemDecoration(decoration)
    }

    /**
     * Cicerone screen for the subcategory picker. The key is optional, and args is written into
     * each fragment it creates.
     */
    private class ChooseOfferSubcategoryFactory(private val key: String?, private val args: FragmentArgs) : FragmentScreen {

        override val screenKey: String
            get() = key ?: digestHex(ChooseOfferSubcategoryFragment::class.java.simpleName, HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            // Created by reflection, ignoring the given FragmentFactory. This needs a public
            // no-arg constructor, and the class must implement ScreenArgs or the cast throws
            // ClassCastException.
            val fragment = (ChooseOfferSubcategoryFragment::class.java.newInstance() as ScreenArgs<*>).asFragment()
            @Suppress("UNCHECKED_CAST")
            (fragment as ScreenArgs<FragmentArgs>).saveArgs(args)
            return fragment
        }
    }
}
