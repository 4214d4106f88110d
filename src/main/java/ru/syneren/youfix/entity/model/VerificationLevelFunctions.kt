/*
 * Checks a verification level for membership in a set, or against a minimum level.
 */
@file:JvmName("VerificationLevelKt")

package ru.syneren.youfix.entity.model

fun VerificationLevel.isIn(vararg levels: VerificationLevel): Boolean = this in levels

/**
 * A null level never meets any minimum.
 */
fun VerificationLevel?.isMoreThanOrEquals(level: VerificationLevel): Boolean =
    this != null && this >= level
