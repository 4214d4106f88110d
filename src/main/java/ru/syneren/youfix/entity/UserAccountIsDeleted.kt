/*
 * Plain Exception outside the YoufixApiException hierarchy, holding a threeten ZonedDateTime
 * field.
 */
package ru.syneren.youfix.entity

import org.threeten.bp.ZonedDateTime as s

class UserAccountIsDeleted(
    val accountWillBeDeletedAt: s
): Exception()
