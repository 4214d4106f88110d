/*
 * TypeToken subclass that fixes its type argument to AboutExecutorPresenter.Params.
 */
package ru.syneren.youfix.ui.respond.portfolio

import app.typetoken.TypeToken
import ru.syneren.youfix.ui.respond.AboutExecutorPresenter

class ParamsTypeToken : TypeToken<AboutExecutorPresenter.Params>()
