/*
 * Declares an o_2 subclass whose single type argument is MyTasksContractorPresenter.
 */
package app.di

import app.offers.list.MyTasksContractorPresenter
import app.typetoken.o_2

class AuthStateDepZero : o_2<MyTasksContractorPresenter> ()
