/*
 * Shows an avatar image and a comment, both taken from the serialized Args. The fragment is its
 * own ProfileRouter, so navigation requests from ProfilePresenter end up in navigateBack. The
 * action button calls presenter.onBackClicked. Tapping the avatar opens a gallery dialog.
 */
package ru.syneren.youfix.ui.user.profile

import app.listing.FragmentBinding
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.fragment.app.Fragment
import appbar.setupAppBar
import com.github.terrakok.cicerone.Router
import app.ui.base.BaseFragment2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.Cicerone
import gallery.MediaGalleryDialogFragment
import app.common.applyBottomInsets
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import media.Media
import media.MediaType
import mx.youfix.client.R
import app.ui.base.ScreenArgs
import org.kodein.di.direct
import org.kodein.di.instance
import app.profile.ProfileMarker
import app.profile.ProfilePresenter
import app.profile.ProfileRouter
import app.profile.ProfileView
import app.ui.binding.ProfileBinding2 as FragmentRemovedAvatarBinding
import ru.syneren.youfix.entity.IImageLoader
import ru.syneren.youfix.ui.user.menu.UserMenuArgs
import java.util.ArrayList

class RemovedAvatarFragment : BaseFragment2<ProfileView, ProfileMarker, ProfileRouter, ProfilePresenter, RemovedAvatarFragment.Args>(), ProfileRouter {

	/**
	 * comment fills tvComment; avatarUrl is used both to load ivAvatar and as the gallery item.
	 */
	@Serializable
	class Args(
		val comment: String,
		val avatarUrl: String
	) : FragmentBinding<RemovedAvatarFragment>()

	private val viewBinding by viewBinding { fragment: Fragment ->
		FragmentRemovedAvatarBinding.bind(fragment.requireView())
	}

	private val imageLoader: IImageLoader by instance()

	// Cicerone of the enclosing user menu flow
	private val menuCicerone: Cicerone<Router> by instance("UserMenuFragmentRouterTag")

	override fun getLayoutId(): Int = R.layout.fragment_removed_avatar

	override val router: ProfileRouter = this

	/**
	 * Empty anonymous objects: there are no view methods or view state for the presenter to drive.
	 */
	override fun getViewMethods(): ProfileMarker = object : ProfileMarker {}

	override val argsSerializer: KSerializer<Args> = Args.serializer()

	override fun createViewState(): ProfileView = object : ProfileView {}

	override fun createPresenter(savedInstanceState: Bundle?): ProfilePresenter = direct.instance()

	override fun initViews() {
		with(viewBinding) {
			// The toolbar is assigned before super.initViews() runs, so the base setup sees this
			// screen's toolbar.
			this@RemovedAvatarFragment.toolbar = toolbar
			super.initViews()
			// Without this, onOptionsItemSelected would not receive the home (back arrow) click
			// enabled below.
			setHasOptionsMenu(true)
			appBar.setupAppBar { config ->
				config.configure(showDivider = true) {
					enableBackButton()
				}
			}

			// Bottom insets pad the content and lift btnProfile above them.
			root.applyBottomInsets(
				paddingView = nsvContent,
				marginView = btnProfile
			)
			ivAvatar.setOnClickListener(::onPhotoClick)
			btnProfile.setOnClickListener(::onActionClick)
			tvComment.text = args.comment
		}
	}

	// Leaves this screen and shows the user profile inside the user menu flow
	override fun navigateBack() {
		// Drops this flow's stack to its root, then replaces the menu flow's current screen with
		// the user profile, so back does not return here.
		ciceroneRouter.backTo(null)
		menuCicerone.router.replaceScreen(UserMenuArgs.UserProfile.createScreen())
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// The toolbar arrow only exits this router, without switching the menu screen; other items
		// return false.
		return if (item.itemId == android.R.id.home) {
			ciceroneRouter.exit()
			true
		} else
			false
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// This runs after super.onViewCreated, once the binding's view exists.
		imageLoader.loadTo(args.avatarUrl, viewBinding.ivAvatar)
	}

	private fun onPhotoClick(view: View) {
		openGallery()
	}

	private fun onActionClick(view: View) {
		presenter.onBackClicked()
	}

	private fun openGallery() {
		// Wraps the single avatar URL into a one-element list opened at index 0, under GALLERY_TAG
		// in childFragmentManager.
		MediaGalleryDialogFragment.newInstance(
			ArrayList(
				listOf(
					Media(
						args.avatarUrl,
						MediaType.IMAGE,
						args.avatarUrl
					)
				)
			), 0
		).show(childFragmentManager, GALLERY_TAG)
	}

	companion object {
		private const val GALLERY_TAG = "GALLERY_TAG"
	}

}
