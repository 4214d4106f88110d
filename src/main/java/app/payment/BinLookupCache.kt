package app.payment

import java.util.concurrent.ConcurrentHashMap

/**
 * Answers [BinLookupService.lookup] once per BIN and keeps the answer. The gateway's API ([client]) has no BIN
 * request, so the card's payment system is told from the SDK's own prefix table ([CardType]).
 */
class BinLookupCache(private val client: ApiClient) : BinLookupService {
    private val known = ConcurrentHashMap<String, BinInfo>()

    override fun lookup(param: String): BinInfo = known.getOrPut(param) {
        BinInfo(param, CardType.values().firstOrNull { it != CardType.EMPTY && it.validator.isValid(param) }?.name)
    }
}
