/*
 * A start screen for users who are not signed in. It shows an agreement text with terms and
 * privacy links and two buttons whose clicks go to the presenter. The fragment supplies itself as
 * the DialogCallbacks router. onConfirm replaces this screen with AuthFragment, and onDismiss
 * pushes ChoosePreviewRoleFragment on top of it. Two private FragmentScreen classes build those
 * fragments and attach their arguments.
 */
package ru.syneren.youfix.ui.auth

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import dev.chrisbanes.insetter.applyInsetter
import by.kirich1409.viewbindingdelegate.viewBinding
import app.util.clearCompoundDrawables
import app.util.setTermsText
import org.kodein.di.direct
import org.kodein.di.instance
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mineren.NotAuthUserStartScreenPresenter
import mineren.DialogCallbacks
import mineren.Defaults
import mineren.SelectionHolder
import app.ui.binding.SignInAgreementBinding as FragmentNotAuthUserStartScreenBinding
import app.listing.FragmentBinding
import app.common.HashAlgorithm
import app.common.digestHex
import app.ui.base.ScreenArgs
import com.github.terrakok.cicerone.androidx.FragmentScreen
import app.ui.base.BaseFragment2
import mx.youfix.client.R
import app.policy.PoliciesSource
import ru.syneren.youfix.ui.auth.preview.ChoosePreviewRoleFragment

class NotAuthUserStartScreenFragment():
    BaseFragment2<SelectionHolder, Any, DialogCallbacks, NotAuthUserStartScreenPresenter, NotAuthUserStartScreenFragment.Args>(),
    DialogCallbacks {
    @Serializable
    object Args : FragmentBinding<NotAuthUserStartScreenFragment>()

    private val viewBinding by viewBinding(FragmentNotAuthUserStartScreenBinding::bind)

    override fun getLayoutId(): Int = R.layout.fragment_not_auth_user_start_screen

    override val argsSerializer: KSerializer<Args> = Args.serializer()
    /**
     * Returning this routes the presenter's DialogCallbacks to this fragment's own onDismiss and
     * onConfirm.
     */
    override val router: DialogCallbacks = this
    override fun getViewMethods(): Any = Defaults
    /**
     * The presenter comes from the Kodein container rather than being built here, and the saved
     * bundle is not used.
     */
    override fun createPresenter(bundle: Bundle?): NotAuthUserStartScreenPresenter = direct.instance()

    override fun createViewState(): SelectionHolder {
        return object : SelectionHolder {
            /**
             * The lambda re-renders the agreement text from the given policies; when policies is
             * null, both the privacy and terms links are passed as null.
             */
            override var policies: PoliciesSource.Policies? by observable { policies: PoliciesSource.Policies? ->
                viewBinding.userAgreementText.setTermsText(
                    privacyPolicy = policies?.privacyPolicy,
                    serviceTerms = policies?.serviceTerms,
                    id = R.string.login_screen_agreement_text
                )
            }
        }
    }

    override fun initViews() {
        val binding = viewBinding
        super.initViews()

        // Pad the root for the status and navigation bars
        binding.root.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }

        binding.userAgreementText.clearCompoundDrawables()

        // The sign-in button triggers the presenter's sign-up handler, and the preview button
        // triggers its sign-in handler.
        binding.signInButton.setOnClickListener { presenter.onSignUpClick() }
        binding.appPreviewButton.setOnClickListener { presenter.onSignInClick() }
    }

    override fun onDismiss() {
        // navigateTo adds the preview-role screen on top of this one, so Back returns here.
        ciceroneRouter.navigateTo(
            ChoosePreviewRoleFactory(args = ChoosePreviewRoleFragment.Args())
        )
    }

    override fun onConfirm() {
        // replaceScreen swaps this screen out for the auth screen, so Back does not return to it.
        ciceroneRouter.replaceScreen(AuthFragmentFactory(args = AuthFragment.Args()))
    }

    private class AuthFragmentFactory(
        private val key: String? = null,
        private val args: AuthFragment.Args,
    ) : FragmentScreen {
        // Without an explicit key, the screen is keyed by a hash of the fragment's class name
        override val screenKey: String
            get() = key ?: AuthFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        /**
         * The FragmentFactory passed in is not used; the fragment is created by reflection
         * instead.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            // newInstance needs a public no-argument constructor.
            val fragment = AuthFragment::class.java.newInstance()
            // The arguments are attached before the fragment is handed to the router, so they are
            // present when it starts.
            fragment.saveArgs(args)
            return fragment
        }
    }

    private class ChoosePreviewRoleFactory(
        private val key: String? = null,
        private val args: ChoosePreviewRoleFragment.Args,
    ) : FragmentScreen {
        // Without an explicit key, the screen is keyed by a hash of the fragment's class name
        override val screenKey: String
            get() = key ?: ChoosePreviewRoleFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        /**
         * As in AuthFragmentFactory, the given FragmentFactory is ignored.
         */
        override fun createFragment(factory: FragmentFactory): Fragment {
            // This needs the same no-argument constructor as the factory above.
            val fragment = ChoosePreviewRoleFragment::class.java.newInstance()
            // The preview-role arguments are stored on the new fragment before it is returned.
            fragment.saveArgs(args)
            return fragment
        }
    }
}
