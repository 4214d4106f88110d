/*
 * TypeToken subclass whose type argument is fixed to AboutExecutorPresenter.
 */
package ru.syneren.youfix.ui.respond.portfolio

import app.typetoken.TypeToken
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter

class PresenterTypeToken : TypeToken<AboutExecutorPresenter>()
