package app.di

import app.typetoken.o_2
import ru.syneren.youfix.ui.user.galnotro.GalnoTroPresenter

/**
 * Subclass of o_2 fixing GalnoTroPresenter as its type argument.
 */
class FiscalPresenterKey : o_2<GalnoTroPresenter>()
