/*
 * Converts offer form components between the stored DbOfferComponent shape and the
 * CreationOfferComponent shape used while an offer is being created, with one branch per component
 * kind in each direction. Loading takes the stored attachment records as a separate list and gives
 * each Images or Files component only the attachments whose componentId equals its id and whose
 * converted kind matches. Saving writes back only the component's own fields and leaves the
 * attachments out, so they are stored on their own and joined again by componentId on the next
 * load. Text kinds are translated through an explicit enum mapping both ways.
 */
package app.offer.db

import app.data.localoffer.DbLocalCreatedOfferAttachment
import app.data.localoffer.toOfferAttachment
import ru.syneren.youfix.data.db.template.DbOfferComponent
import ru.syneren.youfix.entity.offer.CreationOfferComponent
import ru.syneren.youfix.entity.offer.OfferAttachment

/**
 * The when is used as an expression over every DbOfferComponent subtype, so adding a subtype
 * without a branch here stops compilation instead of falling through. The required flag is read
 * through isRequired() on the stored side and passed on as a plain value.
 */
fun DbOfferComponent.toCreationOfferComponent(
    attachments: List<DbLocalCreatedOfferAttachment>,
): CreationOfferComponent {
    return when (this) {
        is DbOfferComponent.Text -> run {
            // Maps the enum constant by constant rather than by name or ordinal, so renaming or
            // reordering one side cannot silently change the mapped kind, and a new constant must
            // be added here too.
            val textType = when (type) {
                DbOfferComponent.Text.Type.TITLE -> CreationOfferComponent.Text.Type.TITLE
                DbOfferComponent.Text.Type.DESCRIPTION -> CreationOfferComponent.Text.Type.DESCRIPTION
                DbOfferComponent.Text.Type.TEXT -> CreationOfferComponent.Text.Type.TEXT
            }
            CreationOfferComponent.Text(id, sortIndex, title, isRequired(), textType, minLength, maxLength, value)
        }
        is DbOfferComponent.FloatField -> run {
            CreationOfferComponent.FloatField(id, sortIndex, title, isRequired(), minValue, maxValue, value)
        }
        is DbOfferComponent.IntField -> run {
            CreationOfferComponent.IntField(id, sortIndex, title, isRequired(), minValue, maxValue, value)
        }
        is DbOfferComponent.Address -> run {
            CreationOfferComponent.Address(id, sortIndex, title, isRequired(), value)
        }
        is DbOfferComponent.Checkbox -> run {
            CreationOfferComponent.Checkbox(id, sortIndex, title, isRequired(), value)
        }
        is DbOfferComponent.DateRange -> run {
            CreationOfferComponent.DateRange(id, sortIndex, title, isRequired(), period)
        }
        is DbOfferComponent.PaymentType -> run {
            CreationOfferComponent.PaymentType(id, sortIndex, title, isRequired())
        }
        is DbOfferComponent.Price -> run {
            CreationOfferComponent.Price(id, sortIndex, title, isRequired(), minPrice, value)
        }
        is DbOfferComponent.Images -> run {
            // Attachments from the shared list are matched to this component by componentId, and
            // any whose conversion is not an Image are dropped. For example, three records with
            // componentId 7, one of which converts to a File, give component 7 two images. A
            // component with no matching records gets an empty list.
            val attachmentsForComponent =
                attachments.filter { it.componentId == id }
                    .mapNotNull { it.toOfferAttachment() as? OfferAttachment.Image }
            CreationOfferComponent.Images(
                id,
                sortIndex,
                title,
                isRequired(),
                isMain,
                minCount,
                maxCount,
                attachmentsForComponent
            )
        }
        is DbOfferComponent.Files -> run {
            // This is the same matching as for Images, but it keeps only File results, so image
            // records filed under a Files component's id are discarded.
            val attachmentsForComponent =
                attachments.filter { it.componentId == id }
                    .mapNotNull { it.toOfferAttachment() as? OfferAttachment.File }
            CreationOfferComponent.Files(
                id,
                sortIndex,
                title,
                isRequired(),
                minCount,
                maxCount,
                fileTypes,
                maxFileSizeInBytes,
                attachmentsForComponent
            )
        }
    }

}

/**
 * This is the reverse of toCreationOfferComponent. Each branch copies the shared fields (id,
 * sortIndex, title, isRequired) plus that kind's limits and value, with no validation of ranges or
 * counts.
 */
fun CreationOfferComponent.toDbOfferComponent(): DbOfferComponent {
    return when (this) {
        is CreationOfferComponent.Address -> {
            DbOfferComponent.Address(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                value = value
            )
        }
        is CreationOfferComponent.Checkbox -> {
            DbOfferComponent.Checkbox(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                value = value
            )
        }
        is CreationOfferComponent.DateRange -> {
            DbOfferComponent.DateRange(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                period = period
            )
        }
        is CreationOfferComponent.FloatField -> {
            DbOfferComponent.FloatField(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                minValue = minValue,
                maxValue = maxValue,
                value = value
            )
        }
        is CreationOfferComponent.IntField -> {
            DbOfferComponent.IntField(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                minValue = minValue,
                maxValue = maxValue,
                value = value
            )
        }
        is CreationOfferComponent.PaymentType -> {
            DbOfferComponent.PaymentType(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired
            )
        }
        is CreationOfferComponent.Price -> {
            DbOfferComponent.Price(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                minPrice = minPrice,
                value = value
            )
        }
        is CreationOfferComponent.Text -> {
            // This enum mapping mirrors the one in toCreationOfferComponent and has to be kept in
            // step with it, or a round trip would change a Text component's kind.
            val dbTextType = when (type) {
                CreationOfferComponent.Text.Type.TITLE -> DbOfferComponent.Text.Type.TITLE
                CreationOfferComponent.Text.Type.DESCRIPTION -> DbOfferComponent.Text.Type.DESCRIPTION
                CreationOfferComponent.Text.Type.TEXT -> DbOfferComponent.Text.Type.TEXT
            }
            DbOfferComponent.Text(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                type = dbTextType,
                minLength = minLength,
                maxLength = maxLength,
                value = value
            )
        }
        is CreationOfferComponent.Files -> {
            // No attachment list is passed here. Files stored for this component survive only as
            // separate records keyed by its id.
            DbOfferComponent.Files(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,

                minCount = minCount,
                maxCount = maxCount,
                fileTypes = fileTypes,
                maxFileSizeInBytes = maxFileSizeInBytes
            )
        }
        is CreationOfferComponent.Images -> {
            // As with Files, the selected images are not written into the component, so only the
            // count limits and the isMain flag persist here.
            DbOfferComponent.Images(
                id = id,
                sortIndex = sortIndex,
                title = title,
                isRequired = isRequired,
                isMain = isMain,

                minCount = minCount,
                maxCount = maxCount,
            )
        }
    }
}
