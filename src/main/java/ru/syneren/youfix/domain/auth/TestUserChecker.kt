/*
 * Turns the test-user switch on only when the phone matches the configured number, otherwise off.
 */
package ru.syneren.youfix.domain.auth

import userprefs.Switchable

class TestUserChecker(private val isTestUserDao: Switchable, private val testUserPhoneNumber: String) {
    fun checkPhone(phone: String) {
        isTestUserDao.enabled = phone == testUserPhoneNumber
    }
}
