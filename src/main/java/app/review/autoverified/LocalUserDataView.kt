/*
 * Callbacks for editing LocalUserData, accepting documents with a ReviewFinishNavigation target,
 * and opening the offers search.
 */
package app.review.autoverified

import app.verification.VerificationReducer

import ru.syneren.youfix.ui.lanratra.entity.LocalUserData

interface LocalUserDataView {
    fun onEditUserData(data: LocalUserData)
    fun onDocsAccepted(navigation: VerificationReducer.ReviewFinishNavigation)
    fun openOffersSearch()
}
