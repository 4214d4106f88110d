/*
 * Navigation targets used by openTab, one for each TaskTab2 value.
 */
package app.offers.list

interface MyTasksRouter2 {
    fun showRespondsTab()
    fun showCurrentTab()
    fun showArchiveTab()
}
