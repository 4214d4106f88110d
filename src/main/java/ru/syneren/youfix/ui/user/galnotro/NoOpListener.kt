/*
 * Implements GalnoTroViewMethods without declaring any members of its own.
 */
package ru.syneren.youfix.ui.user.galnotro

import app.fiscal.GalnoTroViewMethods

class NoOpListener : GalnoTroViewMethods
