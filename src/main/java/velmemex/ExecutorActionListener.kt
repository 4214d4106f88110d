/*
 * One callback per executor action; only onRateRequest takes a request id.
 */
package velmemex

interface ExecutorActionListener {
    fun onOpenPhoneNumber()
    fun onChooseRespond()
    fun onRate()
    fun onRateRequest(requestId: String)
}
