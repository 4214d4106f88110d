/*
 * Fragment base that, after the base initViews, shows the action bar's up arrow and makes the
 * toolbar's navigation icon act as a back press.
 */
package app.ui.base

import androidx.appcompat.app.AppCompatActivity

abstract class ToolbarFragment<TViewState, TViewMethods, TRouter, TPresenter : BasePresenter<TViewState, TViewMethods, TRouter>, TArgs : Any> :
        BaseFragment2<TViewState, TViewMethods, TRouter, TPresenter, TArgs>() {
    override fun initViews() {
        super.initViews()
        (activity as? AppCompatActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }
    }

}
