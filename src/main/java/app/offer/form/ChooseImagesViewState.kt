/*
 * Screen state held by the presenter: the images chosen for the offer and how the add-photo button
 * is shown.
 */
package app.offer.form

import ru.syneren.youfix.entity.offer.OfferAttachment

interface ChooseImagesViewState {
    /**
     * Стейт кнопки прикрепления фотографии
     * */
    var addPhotoBtnState: PhotoButtonState

    var selectedImages: List<OfferAttachment.Image>
}
