/*
 * Converts API response models into domain entities: offer participants, portfolios with their
 * languages and blocks, users, balances with subscription state, and verification levels. Every
 * conversion is a plain top-level extension function with no shared state. The larger ones call
 * the smaller: toUser and the two offer-actor mappers rely on the level converters below, and
 * toPortfolio and toBalance rely on the language, block and subscription mappers.
 */
package app.mapping

import app.util.intOrZero
import ru.syneren.youfix.api.model.ResponseBalancesWithSubscriptionInfo
import ru.syneren.youfix.api.model.ResponseLanguage
import ru.syneren.youfix.api.model.ResponsePortfolio
import ru.syneren.youfix.api.model.ResponsePortfolioBlock
import ru.syneren.youfix.api.model.ResponsePortfolioLanguage
import ru.syneren.youfix.api.model.ResponseSubscriptionInfo
import ru.syneren.youfix.api.model.ResponseUser
import ru.syneren.youfix.api.model.ShortUser
import ru.syneren.youfix.api.model.ShortUserExecutor
import ru.syneren.youfix.entity.model.User
import ru.syneren.youfix.entity.model.VerificationLevel
import ru.syneren.youfix.entity.offer.OfferActor
import ru.syneren.youfix.entity.user.portfolio.Portfolio
import ru.syneren.youfix.entity.user.portfolio.PortfolioBlock

/**
 * Builds an actor from the short user model, which has no rating or offer count, so both stay
 * null. A blank phone such as "  " becomes null, just like a missing one.
 */
fun ShortUser.toOfferActor() = OfferActor(
    id,
    firstName,
    secondName,
    companyName,
    status.toShortUserStatus(),
    ratingContractor = null,
    photoUrl = avatarUrl,
    phone = phone?.takeIf { it.isNotBlank() },
    contractorOffersCount = null,
    isFacebookAccountAttached = hasFacebook,
    verificationLevel = verificationLevel.toShortUserLevel(),
    expectedVerificationLevel = expectedVerificationLevel.toShortUserExpectedLevel()
)

/**
 * Executor variant of the mapping above: the rating and offer count come from the response, and
 * the status and levels go through the executor-specific converters.
 */
fun ShortUserExecutor.toExecutorOfferActor() = OfferActor(
    id,
    firstName,
    secondName,
    companyName,
    status.toExecutorUserStatus(),
    ratingContractor = ratingExecutor,
    contractorOffersCount = countExecutorOffers,
    phone = phone?.takeIf { it.isNotBlank() },
    photoUrl = avatarUrl,
    isFacebookAccountAttached = hasFacebook,
    verificationLevel = verificationLevel.toExecutorLevel(),
    expectedVerificationLevel = expectedVerificationLevel.toExecutorExpectedLevel()
)

/**
 * Blank about or experience text becomes null. Languages are mapped one by one, while a null block
 * list becomes an empty list, so callers never get null blocks.
 */
fun ResponsePortfolio.toPortfolio() = Portfolio(
    about = about?.takeIf { it.isNotBlank() },
    experience = experience?.takeIf { it.isNotBlank() },
    address = address?.toFullAddress(),
    hasPaymentTerminal = hasTerminal,
    languages = languages.map { it.toPortfolioLanguage() },
    portfolioBlocks = portfolioBlocks?.map { it.toPortfolioBlock() } ?: emptyList()
)

fun ResponseSubscriptionInfo.toUserSubscriptionInfo() = User.UserSubscriptionInfo(
    isActive = isActual,
    finishedAt = subscriptionFinishedAt
)

/**
 * Photos pass through unchanged; only a blank description is turned into null.
 */
fun ResponsePortfolioBlock.toPortfolioBlock() = PortfolioBlock(
    id,
    photos,
    description?.takeIf { it.isNotBlank() }
)

/**
 * Fails with IllegalArgumentException carrying the message below when phone is null, because the
 * domain user takes it as a required value. The Facebook and Google flags are true only when the
 * matching account object is present.
 */
fun ResponseUser.toUser() = User(
    id,
    firstName,
    secondName,
    companyName,
    requireNotNull(phone) { "Phone number is missed!" },
    status.toUserStatus(),
    email,
    isVerifyEmail,
    avatarUrl,
    isFacebookConnected = accountFb != null,
    referralCode = referralCode,
    isGoogleConnected = accountGoogle != null,
    registerIsFinished = registerIsFinished,
    rejectionComment = commentRejection,
    verificationLevel = verificationLevel.toResponseUserLevel(),
    expectedVerificationLevel = expectedVerificationLevel.toResponseUserExpectedLevel()
)

/**
 * The account balance, the free responds left and the subscription state.
 */
fun ResponseBalancesWithSubscriptionInfo.toBalance() = User.Balance(
    account = balance.toDouble(),
    freeResponds = countFreeResponds,
    userSubscriptionInfo = subscription.toUserSubscriptionInfo()
)

/**
 * Copies the selection and default flags from the response; a blank code becomes null.
 */
fun ResponseLanguage.toLanguage() =
        Portfolio.Language(
                name,
                code?.takeIf { it.isNotBlank() },
                icon,
                isSelected = isSelected,
                isDefault = isDefault
        )

/**
 * Portfolio languages carry no selection data, so the last two constructor arguments are fixed to
 * false and true for every item.
 */
fun ResponsePortfolioLanguage.toPortfolioLanguage() = Portfolio.Language(
    name,
    code?.takeIf { it.isNotBlank() },
    icon = icon,
    false,
    true
)

/**
 * A missing level maps to ZERO. The when is an exhaustive expression with no else, so adding a
 * constant to the response enum stops compilation until it is mapped here. Each level converter
 * below follows the same pattern.
 */
fun ResponseUser.ExpectedVerificationLevel?.toResponseUserExpectedLevel() = when (this) {
    null -> VerificationLevel.ZERO
    ResponseUser.ExpectedVerificationLevel.LOWEST -> VerificationLevel.LOWEST
    ResponseUser.ExpectedVerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
    ResponseUser.ExpectedVerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
    ResponseUser.ExpectedVerificationLevel.HIGH -> VerificationLevel.HIGH
}

fun ResponseUser.VerificationLevel?.toResponseUserLevel() = when (this) {
    null -> VerificationLevel.ZERO
    ResponseUser.VerificationLevel.LOWEST -> VerificationLevel.LOWEST
    ResponseUser.VerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
    ResponseUser.VerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
    ResponseUser.VerificationLevel.HIGH -> VerificationLevel.HIGH
}


fun ShortUser.ExpectedVerificationLevel?.toShortUserExpectedLevel() = when (this) {
    null -> VerificationLevel.ZERO
    ShortUser.ExpectedVerificationLevel.LOWEST -> VerificationLevel.LOWEST
    ShortUser.ExpectedVerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
    ShortUser.ExpectedVerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
    ShortUser.ExpectedVerificationLevel.HIGH -> VerificationLevel.HIGH
}

fun ShortUser.VerificationLevel?.toShortUserLevel() = when (this) {
    null -> VerificationLevel.ZERO
    ShortUser.VerificationLevel.LOWEST -> VerificationLevel.LOWEST
    ShortUser.VerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
    ShortUser.VerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
    ShortUser.VerificationLevel.HIGH -> VerificationLevel.HIGH
}


/**
 * Same mapping for the executor model; null again falls back to ZERO.
 */
fun ShortUserExecutor.ExpectedVerificationLevel?.toExecutorExpectedLevel() = when (this) {
    null -> VerificationLevel.ZERO
    ShortUserExecutor.ExpectedVerificationLevel.LOWEST -> VerificationLevel.LOWEST
    ShortUserExecutor.ExpectedVerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
    ShortUserExecutor.ExpectedVerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
    ShortUserExecutor.ExpectedVerificationLevel.HIGH -> VerificationLevel.HIGH
}

fun ShortUserExecutor.VerificationLevel?.toExecutorLevel() = when (this) {
    null -> VerificationLevel.ZERO
    ShortUserExecutor.VerificationLevel.LOWEST -> VerificationLevel.LOWEST
    ShortUserExecutor.VerificationLevel.HIGHEST -> VerificationLevel.HIGHEST
    ShortUserExecutor.VerificationLevel.MEDIUM -> VerificationLevel.MEDIUM
    ShortUserExecutor.VerificationLevel.HIGH -> VerificationLevel.HIGH
}
