/*
 * Mutable avatar, loading state and recognized data; avatar and recognized data may be null.
 */
package app.review.autoverified

import app.verification.VerificationReducer

interface AvatarPresenter {
    var avatar: Avatar?

    var loadingState: VerificationReducer.LoadingState

    var recognizedData: VerificationReducer.RecognizedData?
}
