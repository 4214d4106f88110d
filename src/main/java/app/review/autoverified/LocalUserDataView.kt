package app.review.autoverified

import app.verification.VerificationReducer

import ru.syneren.youfix.ui.lanratra.entity.LocalUserData

/**
 * View callbacks for showing locally stored user data during review.
 */
interface LocalUserDataView {
    fun showLocalUserData(localUserData: LocalUserData)
    fun navigate(navigation: VerificationReducer.ReviewFinishNavigation)
    fun hideLoading()
}
