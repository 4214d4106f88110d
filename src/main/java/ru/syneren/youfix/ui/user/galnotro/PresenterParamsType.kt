package ru.syneren.youfix.ui.user.galnotro

import app.typetoken.o_2

/**
 * Type token that keeps the generic GalnoTroPresenter.Params type for DI lookup.
 */
class PresenterParamsType : o_2<GalnoTroPresenter.Params>()
