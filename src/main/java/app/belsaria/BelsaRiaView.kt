/*
 * Display operations a respond screen needs: sort, progress, messages and count.
 */
package app.belsaria

import ru.syneren.youfix.entity.model.RespondSort

interface BelsaRiaView {
    fun showSort(respondSort: RespondSort)
    fun showProgress()
    fun hideProgress()
    fun showMessage(message: String)
    fun showCount(cnt: Int)
}
