/*
 * Shows a screen with a call button and a delete-account button. Dependencies come from the
 * nearest Kodein container. The layout is bound through a view-binding delegate. Click handlers
 * are wired in onViewCreated, once the view exists.
 */
package ui.user

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.common2.Logger2
import app.ui.binding.AccountDeletionBinding
import app.ui.widgets.createCallActionsSheet
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import mx.youfix.client.R
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.syneren.youfix.ui.deleteaccount.DeleteAccountBottomSheet

class UserBlockedFragment : Fragment(R.layout.fragment_user_blocked), DIAware {

    override val di by closestDI()

    private val viewBinding by viewBinding(AccountDeletionBinding::bind)

    /**
     * A logger for this class from the DI factory, built on first click. NONE skips locking, so
     * access must stay on the main thread, where click listeners run.
     */
    private val contacts by lazy(LazyThreadSafetyMode.NONE) {
        direct.instance<Logger2.LoggerFactory>().forClass(this::class)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Apply the navigation and status bar insets to the root view
        viewBinding.root.applyInsetter {
            type(navigationBars = true, statusBars = true) {
                padding()
            }
        }
        viewBinding.callButton.setOnClickListener {
            createCallActionsSheet(requireContext(), "+520000000000", contacts).show()
        }
        viewBinding.deleteAccountButton.setOnClickListener {
            // Gets Args(true) before show. It is attached to the child fragment manager, so it
            // follows this fragment's lifecycle, and it has no tag.
            with(DeleteAccountBottomSheet()) {
                saveArgs(DeleteAccountBottomSheet.Args(true))
                show(this@UserBlockedFragment.childFragmentManager, null)
            }
        }
    }

}
