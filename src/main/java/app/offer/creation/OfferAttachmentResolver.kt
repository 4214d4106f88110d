package app.offer.creation

import java.io.FileNotFoundException
import ru.syneren.youfix.domain.offer.creation.local.LocalCreatedOfferAttachment
import ru.syneren.youfix.entity.offer.OfferAttachmentLinks

/**
 * Если у вложения есть новая ссылка и нет созданной, заменяет её на
 * [OfferAttachmentLinks.New] с Uri файла/картинки из локального хранилища.
 * @receiver локальное хранилище файлов/картинок
 * @param attachments список вложений
 * @throws FileNotFoundException если файл по ссылке не найден
 */
fun OfferFileStore.resolveAttachments(
    attachments: List<LocalCreatedOfferAttachment>
): List<LocalCreatedOfferAttachment> = attachments.map {
    // Only attachments that have a new link and no created link yet are rewritten; all the others
    // are returned as they are.
    val newOrCreatedLinks = it.links.uri

    if (newOrCreatedLinks != null && it.links.url == null) {
        // A null Uri counts as a missing file, so the whole list fails on the first attachment
        // that cannot be found.
        val uri = getFileUri(it.localOfferId, newOrCreatedLinks).takeIf { it != null }
            ?: throw FileNotFoundException("File not found by uri=$newOrCreatedLinks")

        // The second argument is null because the new link now points at the local file.
        val newLinks = OfferAttachmentLinks.New(uri.toString(), null)
        when (it) {
            is LocalCreatedOfferAttachment.File -> it.copy(links = newLinks)
            is LocalCreatedOfferAttachment.Image -> it.copy(links = newLinks)
        }
    } else {
        it
    }
}
