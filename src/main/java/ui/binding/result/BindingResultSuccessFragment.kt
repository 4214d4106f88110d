/*
 * Full-height screen shown after a successful binding. It inflates the success layout and sizes
 * its main container to the available screen height. It calls the host activity's onClose when the
 * close button is tapped or once 2.5 seconds have passed. Attaching throws IllegalStateException
 * unless the host context implements CloseCallback. The timer coroutine lives in a main-thread
 * scope that onDestroyView cancels.
 */
package ui.binding.result

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import app.payment.AnalyticsProvider
import app.payment.getAvailableScreenHeight
import com.wellanor.sdk.ui.util.analytics.AnalyticsHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import mx.youfix.client.R

internal class BindingResultSuccessFragment : Fragment() {

    private val scope = MainScope()

    /**
     * Lazy so that requireContext() is first called in onAttach, after the fragment has a context.
     */
    private val analyticsHelper: AnalyticsHelper by lazy { AnalyticsProvider.INSTANCE.getAnalytics(requireContext()) }

    private lateinit var callback: CloseCallback

    override fun onAttach(context: Context) {
        super.onAttach(context)
        callback = context as? CloseCallback
            ?: throw IllegalStateException("Activity isn't implement ResultSuccessFragment.CloseCallback")
        lifecycle.addObserver(analyticsHelper)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_binding_result_success, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelling here drops the pending auto-close once the view is torn down.
        scope.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainContainer = view.findViewById<LinearLayout>(R.id.main_container)
        val params = mainContainer.layoutParams
        params.height = getAvailableScreenHeight(mainContainer)
        mainContainer.layoutParams = params

        // Closes automatically after a short pause.
        scope.launch {
            delay(2500L)
            callback.onClose()
        }
        view.findViewById<View>(R.id.close_button).setOnClickListener { onCloseClick() }
    }

    private fun onCloseClick() {
        callback.onClose()
    }

    fun interface CloseCallback {

        fun onClose()
    }

    companion object
}
