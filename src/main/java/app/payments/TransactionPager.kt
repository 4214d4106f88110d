/*
 * Fixes PageThroughList to Transaction items and adds a factory for new pagers.
 */
package app.payments

import app.base.PageThroughList
import ru.syneren.youfix.entity.payments.Transaction

abstract class TransactionPager : PageThroughList<Transaction>() {
    interface PagerFactory {
        fun create(): TransactionPager
    }
}
