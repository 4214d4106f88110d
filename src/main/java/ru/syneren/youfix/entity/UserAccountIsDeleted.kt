package ru.syneren.youfix.entity

import bn.s

/**
 * Plain Exception, not YoufixApiException, so it has no HTTP or custom code.
 */
class UserAccountIsDeleted(
    val accountWillBeDeletedAt: s
): Exception()
