/*
 * Decides whether an image is acceptable by running text recognition on it. A file source is first
 * turned into a file Uri, so both source kinds go through the same recognizer.
 */
package app.upload.image

import android.net.Uri
import app.common2.Logger2 as Logger
import validation.TextValidators

class ValidateImageUseCase(
    private val textRecogniser: TextRecogniser,
    loggerFactory: Logger.LoggerFactory
) : ImageValidator {
    private val logger by lazy { loggerFactory.forClass(this::class) }

    override suspend operator fun invoke(image: ImageValidator.ImageSource): Boolean {
        val uri = when (image) {
            is ImageValidator.ImageSource.FileImageSource -> {
                Uri.fromFile(image.file)
            }
            is ImageValidator.ImageSource.UriImageSource -> {
                image.uri
            }
        }

        return textRecogniser.recognizeText(uri).let { text ->
            logger.info("Recognized text for uri($uri) = $text")
            // The image passes when no text was recognized or when the text fails
            // TextValidators.default(), so text that the validator accepts makes this return
            // false.
            text == null || !TextValidators.default().isValid(text)
        }
    }
}
