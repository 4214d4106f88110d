package ru.syneren.youfix.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.ui.base.BackPressedHandler
import bi.c
import by.kirich1409.viewbindingdelegate.viewBinding
import com.github.terrakok.cicerone.androidx.FragmentScreen
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.common.HashAlgorithm
import common.digestHex
import app.common2.Logger2
import databinding.BIMainActivityBinding
import app.listing.EventDispatcher
import app.listing.ListenerRegistry
import listing.PaymentDataModel
import app.main.MainPresenter
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.closestDI
import org.kodein.di.android.subDI
import org.kodein.di.bindProvider
import org.kodein.di.instance
import presentation.Presenter
import ru.syneren.youfix.ui.offer.card.OfferFragment
import ru.syneren.youfix.ui.offer.forcematch.ForceMatchRequestsFragment
import ru.syneren.youfix.ui.respond.RespondFragment
import ru.syneren.youfix.ui.respond.list.OfferRespondsListFragment
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioFragment
import app.screens.UserMenuFragment
import java.lang.ref.WeakReference

class MainActivity : AppCompatActivity(), DIAware {

    // Activity scope: weak references to the activity and to the companion
    override val di: DI by subDI(closestDI()) {
        // bindProvider builds a new WeakReference on each lookup, so holders never keep the
        // activity alive past its own lifetime.
        bindProvider<WeakReference<AppCompatActivity>> { WeakReference(this@MainActivity) }
        // Both weak bindings wrap the same companion object, so a dispatcher and a registry
        // resolved here are one instance.
        bindProvider<WeakReference<EventDispatcher>> { WeakReference(MainActivity) }
        bindProvider<WeakReference<ListenerRegistry>> { WeakReference(MainActivity) }
    }

    /**
     * Bound lazily from the content view, so it can be read only after setContentView has run.
     */
    private val binding by viewBinding(BIMainActivityBinding::bind)

    val logger: Logger2 by instance()

    val presenterFactory: MainPresenter.Factory by instance()

    private val presenter: Presenter by instance()

    /**
     * Defers reading the injected presenter until the lambda is invoked, so callers can hold the
     * lambda before injection is first touched.
     */
    val presenterProvider: () -> Presenter = { presenter }

    val backPressedHandler by lazy { BackPressedHandler() }

    // Status bar insets only
    val statusBarInsets: c.() -> Unit = {
        e(false, false, true) { d() }
    }

    /**
     * Overlay and progress bar are driven together: true shows both, false hides both, so they
     * never disagree.
     */
    val loadingObserver: (Boolean) -> Unit = { isLoading ->
        with(binding) {
            loadingOverlay.isVisible = isLoading
            // isGone removes the bar from layout instead of only hiding it.
            progressBar.isGone = !isLoading
        }
    }

    // Each action closes the sheet before running its callback
    fun dialogActions(
        onConfirm: () -> Unit,
        onCancel: () -> Unit
    ): Pair<(BottomSheetDialog) -> Unit, (BottomSheetDialog) -> Unit> = Pair(
        { dialog ->
            dialog.dismiss()
            // Runs after dismiss, so the callback sees the sheet already closing.
            onConfirm()
        },
        { dialog ->
            dialog.dismiss()
            // Cancel follows the same order as confirm.
            onCancel()
        }
    )

    /**
     * Every screen class follows one pattern: with a null key, the screen key is the SHA-512 hex
     * digest of the fragment's simple class name, so two screens of the same fragment type share a
     * key unless one is passed in.
     */
    class SimpleFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        // Computed on every read, not cached; the digest input is the simple name only, so two
        // fragments with the same simple name in different packages would yield the same default
        // key.
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        // The passed FragmentFactory is not used; the fragment class is instantiated directly
        // through its no-argument constructor, which must therefore exist.
        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                // args may be null and is passed to saveArgs unchanged.
                it.saveArgs(args)
            }
        }
    }

    /**
     * Same body as SimpleFragmentScreen: a UserMenuFragment with the same default key.
     */
    class PlainFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    /**
     * Same body as SimpleFragmentScreen.
     */
    class BasicFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    /**
     * Same body as SimpleFragmentScreen.
     */
    class StandardFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    /**
     * Default key is derived from ForceMatchRequestsFragment, so it differs from the
     * UserMenuFragment screens.
     */
    class ForceMatchRequestsFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: ForceMatchRequestsFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return ForceMatchRequestsFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    class OfferFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: OfferFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return OfferFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    class CreatePortfolioFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: CreatePortfolioFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return CreatePortfolioFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    /**
     * Same body as SimpleFragmentScreen.
     */
    class DefaultFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    class OfferRespondsListFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: OfferRespondsListFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return OfferRespondsListFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    class RespondFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: RespondFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return RespondFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    /**
     * Despite its name this still creates a UserMenuFragment with the args attached.
     */
    class EmptyFragmentScreen(private val key: String?, private val args: PaymentDataModel?) : FragmentScreen {
        override val screenKey: String
            get() = key ?: UserMenuFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

        override fun createFragment(factory: FragmentFactory): Fragment {
            return UserMenuFragment::class.java.newInstance().fragment.also {
                it.saveArgs(args)
            }
        }
    }

    /**
     * The companion is the single process-wide EventDispatcher and ListenerRegistry; the activity
     * scope hands it out only through weak references.
     */
    companion object : EventDispatcher, ListenerRegistry
}
