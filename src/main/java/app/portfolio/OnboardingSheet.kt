/*
 * Builds a bottom sheet dialog that offers to fill a portfolio now or later. Both buttons dismiss
 * the dialog first. After that, only the fill button acts, and only when
 * navigateToPortfolioOnSuccess is true: it asks the router to open a screen that builds
 * CreatePortfolioFragment with its Args saved. The layout is inflated without a parent, set as the
 * dialog's content, and bottom sheet setup is deferred until the dialog shows.
 */
package app.portfolio

import app.ui.base.ArgsFragment
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.common.HashAlgorithm
import app.common.digestHex
import app.listing.BottomSheets
import app.listing.FragmentBinding
import app.tasks.nav.OwnOffersRouter
import app.ui.base.ScreenArgs
import app.ui.base.BaseFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import mx.youfix.client.R
import navigation.FragmentScreen
import ru.syneren.youfix.ui.user.portfolio.CreatePortfolioFragment

fun createOnboardingSheet(
    context: Context,
    navigateToPortfolioOnSuccess: Boolean,
    router: OwnOffersRouter
) = BottomSheetDialog(context).apply {
    val contentView = View.inflate(context, R.layout.bottom_sheet_executor_portfolio_onboarding, null)
    val onFillClick = View.OnClickListener {
        dismiss()

        if (navigateToPortfolioOnSuccess) {
            val args: FragmentBinding<*> = CreatePortfolioFragment.Args
            router.navigateTo(
                object : FragmentScreen {
                    // The key comes from digestHex with SHA_512 over the fragment's simple class
                    // name, so every screen object built here has the same key.
                    override val screenKey: String
                        get() = CreatePortfolioFragment::class.java.simpleName.digestHex(HashAlgorithm.SHA_512)

                    override fun createFragment(factory: FragmentFactory): Fragment {
                        // The factory argument is not used: the fragment comes from its
                        // no-argument constructor by reflection. The cast below throws if
                        // asFragment's result is not an ArgsFragment.
                        val fragment = CreatePortfolioFragment::class.java.newInstance().asFragment()
                        (fragment as ArgsFragment).saveArgs(args)
                        return fragment
                    }
                }
            )
        }
    }
    val onSkipClick = View.OnClickListener {
        dismiss()
    }
    val btnFill = contentView.findViewById<MaterialButton>(R.id.btnFillPortfolioNow)
    btnFill.setOnClickListener(onFillClick)
    val btnSkip = contentView.findViewById<TextView>(R.id.btnFillPortfolioLater)
    btnSkip.setOnClickListener(onSkipClick)
    setContentView(contentView)
    // Runs on each show of the dialog, after setContentView has attached the inflated layout.
    setOnShowListener {
        BottomSheets.setupBottomSheet(this)
    }
}
