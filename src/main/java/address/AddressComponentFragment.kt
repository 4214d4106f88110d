/*
 * Shows the address block of a form, with a title, a preview card with map image and description,
 * and a delete button, and passes the user's taps to AddressComponentPresenter. The presenter
 * writes an AddressState into the view-state object, and each write re-renders the block through
 * renderAddress. Its loading flag starts or stops the title shimmer. The navigator object opens
 * the address list or the create-address screen through the router, but only when an
 * addAddressCase was supplied. The view binding exists only between onViewInitialized and
 * onDestroyView, and every rendering path reads it through requiredBinding.
 */
package address

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.listing.BaseViewModelFragment
import app.listing.FragmentBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.common.HashAlgorithm
import app.common.digestHex
import app.common.openMap
import app.ui.binding.AddressShimmerItemBinding
import app.offer.form.ActionListener
import app.common2.ImageLoader
import app.common2.RoundedCorners
import ui.mvp.ObservableProperty
import mx.youfix.client.R
import app.tasks.nav.OwnOffersRouter
import org.kodein.di.instance
import ru.syneren.youfix.entity.map.Coordinate
import ru.syneren.youfix.entity.model.address.AddAddressConfig
import ru.syneren.youfix.entity.model.address.FullAddress
import ru.syneren.youfix.ui.address.AddAddressCase
import ru.syneren.youfix.ui.address.AddressRequestedScreen
import ru.syneren.youfix.ui.address.creation.CreateAddressFragment
import ru.syneren.youfix.ui.address.list.AddressListFragment
import ru.syneren.youfix.ui.address.list.AddressListPresenter
import ru.syneren.youfix.ui.base.view.utils.hideKeyboard
import ru.syneren.youfix.ui.offer.card.createAddressBottomSheet
import app.ui.base.ArgsFragment
import sheet.AddressCardInfo
import app.util.setCompoundDrawableResources

/**
 * horizontalOffset is used as the left and right padding of both title texts and as the side
 * margins of the separator and preview card. A null addAddressCase turns both navigation methods
 * into no-ops.
 */
class AddressComponentFragment(
	deps: BaseViewModelFragment.FragmentDependencies,
	private val ciceroneRouter: OwnOffersRouter,
	private val horizontalOffset: Int,
	private val imageLoader: ImageLoader,
	private val addressRequestedScreen: AddressRequestedScreen,
	private val addAddressCase: AddAddressCase?,
	params: AddressComponentPresenter.Params,
) : BaseViewModelFragment<AddressComponentView, AddressMapView, AddressNavigator, AddressComponentPresenter>(deps),
	ActionListener {
	override fun layoutResId(): Int = R.layout.view_select_address

	/**
	 * Kodein supplies the presenter and passes the constructor params as its factory argument.
	 */
	override val presenter: AddressComponentPresenter by instance(fArg = {
		params
	})

	/**
	 * Cleared in onDestroyView. requiredBinding throws a NullPointerException if it is read before
	 * onViewInitialized or after the view is destroyed.
	 */
	private var binding: AddressShimmerItemBinding? = null
	private val requiredBinding: AddressShimmerItemBinding
		get() = binding!!

	override fun onStop(): AddressNavigator =
		object : AddressNavigator {
			// Hides the keyboard and then opens the list in Choose mode, handing over
			// addressRequestedScreen and the add-address case so the list knows where the choice
			// goes.
			override fun openAddressList(params: AddressListPresenter.Params) {
				fragment.hideKeyboard()
				addAddressCase?.let { case ->
					ciceroneRouter.navigateTo(
						AddressListScreen(
							args = AddressListFragment.Args(
								params = params,
								mode = AddressListFragment.Mode.Choose(addressRequestedScreen),
								addAddressCase = case
							)
						)
					)
				}
			}

			override fun openAddAddress(config: AddAddressConfig) {
				addAddressCase?.let { case ->
					ciceroneRouter.navigateTo(
						CreateAddressScreen(
							args = CreateAddressFragment.Args(config = config, addressRequestedScreen = addressRequestedScreen, addAddressCase = case)
						)
					)
				}
			}
		}

	override fun getViewMethods(): AddressMapView =
		object : AddressMapView {

			override fun showOnMap(coordinate: Coordinate) {
				openMap(fragment.requireContext(), coordinate)
			}

			// The parameter order differs from AddressCardInfo, which takes imageUrl before
			// isDetailed, so the arguments below are reordered on purpose.
			override fun showAddressCard(
				state: String,
				address: String,
				description: String,
				isDetailed: Boolean,
				imageUrl: String,
				onAction: () -> Unit
			) {
				createAddressBottomSheet(
					fragment.requireContext(),
					AddressCardInfo(
						state,
						address,
						description,
						imageUrl,
						isDetailed
					),
					imageLoader,
					onAction
				).show()
			}
		}

	override fun getViewState(): AddressComponentView =
		object : AddressComponentView {

			// Every assignment re-renders the whole block from the new selectedAddress, isEditMode
			// and title.
			override var state: AddressState by ObservableProperty { state ->
				renderAddress(state.selectedAddress, state.isEditMode, state.title)
			}

			override var isLoadingShowed: Boolean by ObservableProperty { isLoading ->
				if (isLoading) {
					requiredBinding.titleShimmer.startShimmer()
				} else {
					requiredBinding.titleShimmer.stopShimmer()
				}
			}
		}

	/**
	 * Marks the block as invalid by painting the separator, title text and marker icon red. Only
	 * applySelectedStyle, which runs when the title is tapped, restores the normal colours.
	 */
	override fun onAction() = with(requiredBinding) {
		val backgroundColor = ContextCompat.getColor(fragment.requireContext(), R.color.red)
		separator.setBackgroundColor(backgroundColor)
		addressTitleText.setTextColor(backgroundColor)
		addressTitleText.setCompoundDrawableResources(resStart = R.drawable.ic_address_marker_offer_creation_red)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	override fun onViewInitialized() {
		// view!! assumes the base class calls this only after the fragment's view has been
		// created.
		binding = AddressShimmerItemBinding.bind(view!!)

		requiredBinding.run {
			titleShimmer.apply {
				// The shimmer is stopped at first, so it runs only once isLoadingShowed is set to
				// true.
				stopShimmer()
			}

			// Only the side margins change; the top and bottom margins from the layout are kept.
			separator.layoutParams = (separator.layoutParams as MarginLayoutParams).apply {
				setMargins(horizontalOffset, topMargin, horizontalOffset, bottomMargin)
			}
			// Tapping the title also resets the red invalid style, while tapping the preview card
			// reaches the same presenter call without restyling. The delete button clears the
			// address.
			addressTitleText.setOnClickListener(::onAddressClick)
			addressPreview.apply {
				root.setOnClickListener(::onEditClick)
				flDelete.setOnClickListener(::onCreateClick)
			}
			addressTitleText.updatePadding(left = horizontalOffset, right = horizontalOffset)
			selectedAddressTitleText.updatePadding(left = horizontalOffset, right = horizontalOffset)
			addressPreview.root.layoutParams = (addressPreview.root.layoutParams as MarginLayoutParams).apply {
				setMargins(horizontalOffset, topMargin, horizontalOffset, bottomMargin)
			}
		}
	}

	private fun applySelectedStyle() {
		requiredBinding.run {
			separator.setBackgroundColor(ContextCompat.getColor(fragment.requireContext(), R.color.create_offer_screen_separator_color))
			addressTitleText.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.black))
			addressTitleText.setCompoundDrawableResources(resStart = R.drawable.ic_address_marker_offer_creation)
		}
	}

	private fun onAddressClick(view: View) {
		applySelectedStyle()
		presenter.onAddressClick()
	}

	private fun onEditClick(view: View) {
		presenter.onAddressClick()
	}

	private fun onCreateClick(view: View) {
		presenter.onAddressCleared()
	}

	/**
	 * Visibility follows the mode. With isEditMode true, a null address and title "X", the plain
	 * title and the separator show and the preview hides. With isEditMode false and an address,
	 * the selected-style title and the preview show, while the separator and the delete button
	 * hide. A null title hides both titles.
	 */
	private fun renderAddress(address: AddressItem?, isEditMode: Boolean, title: CharSequence?) = with(requiredBinding) {
		addressTitleText.text = title
		addressTitleText.isVisible = isEditMode && title != null

		selectedAddressTitleText.text = title
		selectedAddressTitleText.isVisible = address != null && !isEditMode && title != null

		separator.isVisible = isEditMode && address == null
		val description = address?.description
		addressPreview.tvAddressDescription.isVisible = description != null
		addressPreview.tvAddressDescription.text = description
		addressPreview.flDelete.isVisible = address != null && isEditMode

		if (address == null) {
			addressPreview.root.isVisible = false
		} else {
			// The corner radius comes from a dimension resource, and the map placeholder is shown
			// until the image loads or if it fails.
			imageLoader.loadWithRoundedCornersTo(
				address.previewUrl,
				addressPreview.ivCardPreview,
				RoundedCorners(fragment.resources.getDimensionPixelOffset(R.dimen.doc_image_corner_radius)),
				R.drawable.ic_mapplaceholder
			)

			addressPreview.run {
				root.isVisible = true
				// INDEX addresses are wrapped in a formatted string resource, and PLAIN addresses
				// are shown as they are.
				tvAddress.text = when (address.addressKind) {
					AddressKind.PLAIN -> address.address
					AddressKind.INDEX -> fragment.getString(
						R.string.address_picker_component_index_title,
						address.address,
					)
				}
				tvAddressDescription.text = address.description
			}
		}
	}

	fun onAddressSelected(address: FullAddress) {
		presenter.onAddressSelected(address)
	}

	fun setLoadingState(isLoading: Boolean) {
		presenter.setEditMode(isLoading)
	}

	/**
	 * A router screen for CreateAddressFragment. A non-null name replaces the derived screenKey.
	 */
	private class CreateAddressScreen(
		private val name: String? = null,
		private val args: FragmentBinding<*>,
	) : FragmentScreen {
		// Without an explicit name the key is the SHA-512 hash of the fragment class name
		override val screenKey: String
			get() = name ?: digestHex(CreateAddressFragment::class.java.simpleName, HashAlgorithm.SHA_512)

		/**
		 * Builds the fragment by reflection, which needs a public no-arg constructor. The cast
		 * fails with ClassCastException unless the fragment is an ArgsFragment, which stores args
		 * for the new screen.
		 */
		override fun createFragment(factory: FragmentFactory): Fragment =
			CreateAddressFragment::class.java.newInstance().asFragment().apply {
				(this as ArgsFragment).saveArgs(args)
			}
	}

	/**
	 * Uses the same pattern for AddressListFragment, with its key derived from that class's simple
	 * name.
	 */
	private class AddressListScreen(
		private val name: String? = null,
		private val args: FragmentBinding<*>,
	) : FragmentScreen {
		override val screenKey: String
			get() = name ?: digestHex(AddressListFragment::class.java.simpleName, HashAlgorithm.SHA_512)

		override fun createFragment(factory: FragmentFactory): Fragment =
			AddressListFragment::class.java.newInstance().asFragment().apply {
				(this as ArgsFragment).saveArgs(args)
			}
	}
}
