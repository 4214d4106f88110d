/*
 * Empty ExecutorCardListener implementation, used as the executor screen's router.
 */
package ru.syneren.youfix.ui.respond.portfolio

import app.ui.offer.ExecutorCardListener

class DefaultListener : ExecutorCardListener
