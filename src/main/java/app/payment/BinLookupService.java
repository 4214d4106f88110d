package app.payment;

/**
 * This service provides information about the given BIN.
 */
public interface BinLookupService {

    /**
     * @param param represents the first digits of a card number
     */
    BinInfo lookup(String param);
}
