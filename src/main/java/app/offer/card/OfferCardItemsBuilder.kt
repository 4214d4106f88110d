/*
 * Turns an offer's presentation components, counterpart name, rating and actions into the flat
 * list of card rows that the offer card shows. buildItems fills one list in a fixed order: a debug
 * id block, then a title row and a value row for each component, then the name and rating blocks,
 * then the secondary action buttons and a trailing separator. Rows belonging to one field share an
 * id. That id comes either from the component itself or from componentId, which hands out stable
 * synthetic ids per name for the builder's lifetime.
 */
package app.offer.card

import android.content.Context
import android.graphics.Color
import org.threeten.bp.format.DateTimeFormatter as DateFormatter
import app.offer.OfferName
import app.offer.PresentationListOfferComponent
import app.offer.PresentationListOfferComponent.Value.BooleanValue
import app.offer.PresentationListOfferComponent.Value.DateValue
import app.offer.PresentationListOfferComponent.Value.EmptyValue
import app.offer.PresentationListOfferComponent.Value.FullAddressValue
import app.offer.PresentationListOfferComponent.Value.IndexAddressValue
import app.offer.PresentationListOfferComponent.Value.InfoValue
import app.offer.PresentationListOfferComponent.Value.NumberValue
import app.offer.PresentationListOfferComponent.Value.PriceValue
import app.offer.PresentationListOfferComponent.Value.TextValue
import app.util.formatHours
import app.util.formatPeriod
import app.offer.card.OfferCardViewState.Rating
import mx.youfix.client.R
import offer.actions.OfferActions
import ru.syneren.youfix.entity.enums.UserRole
import ru.syneren.youfix.entity.offer.OfferId
import ru.syneren.youfix.ui.offer.card.actions.OfferAction
import java.text.DecimalFormat

internal class OfferCardItemsBuilder(
        private val priceFormat: DecimalFormat,
        private val doubleValuesFormat: DecimalFormat,
        private val intValuesFormat: DecimalFormat,
        private val offerDateFormatter: DateFormatter,
        private val isDebugMode: Boolean
) {

  /**
   * Caches synthetic ids by name, so the same block gets the same id on every build done by this
   * instance.
   */
  private val componentIds = mutableMapOf<String, Int>()
  /**
   * Synthetic ids count upward from Int.MIN_VALUE: the first new name gets Int.MIN_VALUE, the next
   * gets Int.MIN_VALUE + 1.
   */
  private var nextComponentId = Int.MIN_VALUE

  /**
   * Adds an "Offer id" title and the id as text, both under one synthetic id, and only when
   * isEnabled is true.
   */
  private fun addIdComponent(destination: MutableList<CardItem>, offerId: OfferId, isEnabled: Boolean) {
    if (!isEnabled) return
    val id = componentId("offer_id_component")
    destination.add(CardItem.Title(id, "Offer id"))
    destination.add(CardItem.Text(id, offerId.toString()))
  }

  private fun addComponents(context: Context,
                            components: List<PresentationListOfferComponent<*>>,
                            offerNameComponent: OfferName?,
                            ratingComponent: Rating?,
                            destination: MutableList<CardItem>
  ) {
    components.forEach { component ->
      val id = component.id
      val title = component.title
      // InfoValue carries its title inside the Info item, so no separate title row is added for
      // it.
      if (component.value !is InfoValue) {
        destination.add(CardItem.Title(id, title))
      }
      val item: CardItem? = when (component.value) {
        is TextValue -> {
          CardItem.Text(id, component.value.value)
        }
        is NumberValue -> {
          val number = component.value.value
          // Int and Long use the integer format; any other number type, such as a Double 2.5, uses
          // the decimal format.
          val stringValue = if (number is Int || number is Long) {
            intValuesFormat.format(number)
          } else {
            doubleValuesFormat.format(number)
          }
          CardItem.Text(id, stringValue)
        }
        is BooleanValue -> {
          CardItem.Text(
              id,
              when (component.value.value) {
                true -> context.getString(R.string.offer_card_check_box_positive_choice)
                false -> context.getString(R.string.offer_card_check_box_negative_choice)
              }
          )
        }
        is PriceValue -> component.value.asCardItem(context = context, componentId = id, format = priceFormat)
        is FullAddressValue -> {
          CardItem.Address2(
              componentId = id,
              address = component.value.formattedAddress,
              kind = CardItem.Address2.AddressKind.PLAIN,
              description = component.value.description,
              imageUrl = component.value.previewUrl,
              fullAddress = component.value
          ).apply {
            // The short address and subtitle are set after construction, from the area and colony
            // and from the state.
            shortAddress = component.value.areaAndColony
            subtitle = component.value.state
          }
        }
        is IndexAddressValue -> {
          // Postal-code-only addresses carry no description, image or full address.
          CardItem.Address2(
              componentId = id,
              address = component.value.postCode,
              kind = CardItem.Address2.AddressKind.INDEX,
              description = null,
              imageUrl = null,
              fullAddress = null
          )
        }
        is DateValue -> {
          val date = component.value.date
          val period = component.value.period
          // A concrete date wins over a period; with neither, item is null and only the title row
          // added above remains.
          when {
            date != null -> CardItem.Text(id, date.format(offerDateFormatter))
            // The period and its hours sit on two lines; when formatHours returns null, the second
            // line is empty.
            period != null -> CardItem.Text(id, "${period.formatPeriod()}\n${period.formatHours().orEmpty()}")
            else -> null
          }
        }
        is InfoValue -> {
          // A null color falls back to black; a non-null one is parsed with Color.parseColor.
          CardItem.Info(
              componentId = id,
              title = title,
              content = component.value.content,
              contentColor = component.value.color?.let { Color.parseColor(it) } ?: Color.BLACK
          )
        }
        // A component with no value becomes a review-request row under its title.
        EmptyValue -> {
          CardItem.ReviewRequest(id)
        }
      }
      if (item != null) {
        destination.add(item)
      }
    }

    if (offerNameComponent != null) {
      addNameComponents(context, destination, offerNameComponent)
    }
    if (ratingComponent != null) {
      addRatingComponents(context, destination, ratingComponent)
    }
  }

  fun buildItems(context: Context,
                 offerId: OfferId,
                 components: List<PresentationListOfferComponent<*>>,
                 actions: OfferActions,
                 name: OfferName?,
                 rating: Rating?,
  ): List<CardItem> {
    return buildList {
      // The debug id block comes first, before any component rows.
      addIdComponent(this, offerId, isDebugMode)
      addComponents(context, components, name, rating, this)
      // Secondary actions become buttons in the set's iteration order.
      addAll(buildActions(context, actions.secondaryActions))
      // The additional actions themselves are not added as rows; when the separator is present, it
      // is always the final item.
      if (actions.additionalActions.isNotEmpty()) {
        // Добавляем разделитель ТОЛЬКО если есть дополнительные действия
        add(CardItem.Separator)
      }
    }
  }

  /**
   * Both rows share one synthetic id, fixed per builder instance.
   */
  private fun addNameComponents(
          context: Context,
          destination: MutableList<CardItem>,
          offerNameComponent: OfferName
  ) {
    // The counterparty label depends on role; the value row shows the name.
    val id = componentId("offer_counterparty_name_component")
    destination.add(
            CardItem.Title(
                    id,
                    when (offerNameComponent.role) {
                      UserRole.CLIENT -> context.getString(R.string.offer_card_customer_label)
                      UserRole.CONTRACTOR -> context.getString(R.string.offer_card_executor_label)
                    }
            )
    )
    destination.add(CardItem.Text(id, offerNameComponent.name))
  }

  private fun addRatingComponents(
          context: Context,
          destination: MutableList<CardItem>,
          ratingComponent: Rating
  ) {
    // The rating value row takes no component id; only the title row uses the synthetic id.
    val id = componentId("rating_component")
    destination.add(
            CardItem.Title(
                    id,
                    when (ratingComponent.role) {
                      UserRole.CLIENT -> context.getString(R.string.offer_card_rating_field_client_title)
                      UserRole.CONTRACTOR -> context.getString(R.string.offer_card_rating_field_executor_title)
                    }
            )
    )
    destination.add(CardItem.Rating(ratingComponent.value))
  }

  /**
   * Each action becomes a button titled by getActionTitle that keeps the action itself.
   */
  private fun buildActions(context: Context, actions: Set<OfferAction>): List<CardItem.Button2> {
    return actions.map { CardItem.Button2(it.getActionTitle(context), it) }
  }


  /**
   * Returns the cached id for a name, or assigns the next counter value; for example, if
   * "offer_id_component" is requested first, it gets Int.MIN_VALUE and keeps it.
   */
  private fun componentId(componentName: String): Int {
    val componentId = componentIds[componentName]
    if (componentId != null) return componentId

    // Post-increment returns the current counter, then advances it for the next new name.
    val newComponentId = nextComponentId++
    componentIds[componentName] = newComponentId

    return newComponentId
  }

  companion object
}
