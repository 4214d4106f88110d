package ru.syneren.youfix.ui.notifications

/**
 * The name the screens and services use for the push intent factory.
 */
typealias PushIntentBuilder = notifications2.PushIntentFactory
