/*
 * A screen for editing the user's email address. Each text change goes to the presenter, which
 * turns the save button on or off through the Switchable view state. A save click goes to the
 * presenter as well. When saving succeeds, the presenter reaches onEmailSaved through the router,
 * and the fragment closes.
 */
package ru.syneren.youfix.ui.user

import android.os.Bundle
import android.view.View
import app.common.addAfterTextChangedListener
import app.common.setHintFromResource
import app.common.showError
import app.listing.FragmentBinding
import app.ui.base.ToolbarFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dev.chrisbanes.insetter.applyInsetter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import mx.youfix.client.R
import org.kodein.di.direct
import org.kodein.di.instance
import app.ui.binding.EmailEditorBinding
import ui.mvp.ObservableProperty
import ui.user.ChangeEmailPresenter
import ui.user.EmailSaveTarget
import ui.user.Navigator
import ui.user.Switchable

class ChangeEmailFragment: ToolbarFragment<Switchable,
        Navigator,
        EmailSaveTarget,
        ChangeEmailPresenter,
        ChangeEmailFragment.Args>(), EmailSaveTarget {

    /**
     * The fragment is its own router, so the presenter's save callback lands in onEmailSaved
     * below.
     */
    override val router: EmailSaveTarget get() = this

    /**
     * If routerHost is null, only the exit runs.
     */
    override fun onEmailSaved() {
        routerHost?.cancelNotification(R.string.the_letter_contains_the_confirmation_link)
        ciceroneRouter.exit()
    }

    override val argsSerializer: KSerializer<Args> = Args.serializer()

    override fun getLayoutId(): Int = R.layout.fragment_change_email

    @Serializable
    class Args : FragmentBinding<ChangeEmailFragment>()


    override fun createViewState() = object: Switchable {

        /**
         * Each assignment is forwarded by the ObservableProperty callback to the save button's
         * enabled flag.
         */
        override var isButtonEnabled: Boolean by ObservableProperty { enable: Boolean ->
            viewBinding.saveButton.isEnabled = enable
        }

    }

    override fun getViewMethods(): Navigator = navigationListener

    private val viewBinding: EmailEditorBinding by viewBinding (
        EmailEditorBinding::bind
    )

    private val navigationListener = object : Navigator {
        // This does not navigate; it shows the email-title string as an error on the input layout.
        override fun goBack() {
            viewBinding.run {
                emailInput.showError(
                    emailLayout, R.string.profile_email_title
                )
            }
        }
    }

    override fun initViews() = viewBinding.run {
        // Assigned before super.initViews(), so anything that uses toolbar during that call sees
        // the bound view.
        this@ChangeEmailFragment.toolbar = toolbar
        super.initViews()
        appBar.applyInsetter {
            type(statusBars = true) {
                padding()
            }
        }
        // The root's margins grow with the keyboard and the navigation bar.
        root.applyInsetter {
            type(ime = true, navigationBars = true) {
                margin()
            }
        }

        emailInput.setHintFromResource(emailLayout, R.string.profile_email_title)
        // The presenter gets null when the editable text is null.
        emailInput.addAfterTextChangedListener { str, _ ->
            presenter.onEmailChanged(str?.toString())
        }

        saveButton.setOnClickListener(::onSubmitClick)
    }

    private fun onSubmitClick(view: View) {
        presenter.onSaveClick()
    }

    override fun createPresenter(savedInstanceState: Bundle?): ChangeEmailPresenter = direct.instance()

}
