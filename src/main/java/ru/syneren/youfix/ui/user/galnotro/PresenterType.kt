package ru.syneren.youfix.ui.user.galnotro

import app.typetoken.o_2

/**
 * Type token used to resolve GalnoTroPresenter from DI.
 */
class PresenterType : o_2<GalnoTroPresenter>()
