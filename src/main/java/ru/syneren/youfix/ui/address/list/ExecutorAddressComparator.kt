/*
 * Sorts executor addresses first by comparing the flags in reverse, so true precedes false.
 */
package ru.syneren.youfix.ui.address.list

import ru.syneren.youfix.entity.model.UserAddress

class ExecutorAddressComparator: Comparator<UserAddress> {
    override fun compare(o1: UserAddress, o2: UserAddress): Int {
        return compareValues(o2.isExecutorAddress, o1.isExecutorAddress)
    }
}
