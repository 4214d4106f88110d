/*
 * Subclasses o_2 with ClientTransactionsPresenter as the type argument, usable as a key.
 */
package app.di

import app.typetoken.o_2
import transactions.client.ClientTransactionsPresenter

class BillingKey : o_2<ClientTransactionsPresenter>()
