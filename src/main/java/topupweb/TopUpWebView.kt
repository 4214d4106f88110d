package topupweb

import app.ui.base.BasePresenter

/** View methods of the top-up web page screen: it shows everything in its web view, so there are none. */
interface ScreenStateConfig

/** View state of the top-up web page screen: the page keeps its own state, so there is none. */
interface FailOfferRequest

/** Router of the top-up web page screen. */
interface ScreenHost {
    fun navigateBack()
}

/**
 * Presenter of the top-up web page screen: the payment page's address, and which addresses the web
 * view itself loads (web pages) and which it leaves (other schemes).
 */
class ScreenComponent(
    deps: BasePresenter.Dependencies,
    private val args: Args
) : BasePresenter<FailOfferRequest, ScreenStateConfig, ScreenHost>(deps) {

    data class Args(val url: String)

    fun getUrl(): String = args.url

    fun onUrlLoading(url: String): Boolean = url.startsWith("http://") || url.startsWith("https://")
}
