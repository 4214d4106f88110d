/*
 * A type token for GalnoTroViewModel, captured through subclassing.
 */
package ru.syneren.youfix.ui.user.galnotro

import app.fiscal.GalnoTroViewModel
import app.typetoken.TypeToken

class PresenterKey : TypeToken<GalnoTroViewModel>()
