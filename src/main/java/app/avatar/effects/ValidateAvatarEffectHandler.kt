/*
 * Validates the picture URI carried by a ValidatePicture effect and dispatches the result as
 * OnImageValidationResult, ignoring every other effect. Work runs in a supervised child of the
 * parent scope, so one failed validation is logged without cancelling others, and cancelling the
 * parent cancels pending validations. Instances come only from Factory.
 */
package app.avatar.effects

import app.common2.Logger2
import app.elm.EffectHandler
import app.upload.image.ImageValidator
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import picture.PictureReducer.Effect
import picture.PictureReducer.Event

class ValidateAvatarEffectHandler private constructor(
    parentScope: CoroutineScope,
    private val loggerFactory: Logger2.LoggerFactory,
    private val validateImage: ImageValidator
) : EffectHandler<Event, Effect> {

    private val logger: Logger2 by lazy { loggerFactory.forClass(this::class) }

    /**
     * If the validator throws, the handler logs the error and no validation result event is
     * dispatched for that effect.
     */
    private val scope: CoroutineScope = CoroutineScope(
        parentScope.coroutineContext +
                SupervisorJob(parentScope.coroutineContext.job) +
                CoroutineExceptionHandler { _, throwable ->
                    logger.error(throwable)
                }
    )

    override fun handle(effect: Effect, dispatch: (Event) -> Unit) {
        when (effect) {
            is Effect.ValidatePicture -> validatePicture(effect, dispatch)
            else -> Unit
        }
    }

    private fun validatePicture(effect: Effect.ValidatePicture, dispatch: (Event) -> Unit) {
        // No work context is passed, so validation runs on whatever dispatcher the parent scope
        // carries.
        scope.launch {
            // The ImageValidator is invoked as a function, with the URI wrapped as an image
            // source.
            val validationResult = validateImage(ImageValidator.ImageSource.UriImageSource(effect.uri))

            dispatch(Event.OnImageValidationResult(validationResult))
        }
    }

    class Factory(
        private val loggerFactory: Logger2.LoggerFactory,
        private val validateImage: ImageValidator
    ) {

        fun create(parentScope: CoroutineScope) =
            ValidateAvatarEffectHandler(parentScope, loggerFactory, validateImage)
    }
}
