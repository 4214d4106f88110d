/*
 * Payment sources come in two variants. CardSource holds a card object and a flag saying whether
 * to generate a token. TokenSource holds a previously issued token, the last four PAN digits and a
 * CVC. Both variants are immutable value types whose equals and hashCode cover all their fields.
 */
package app.payment;

public abstract class PaymentSource {
    /**
     * T must be a LanguageResultHolder; equality defers to the card's own equals.
     */
    public static final class CardSource<T extends LanguageResultHolder> extends PaymentSource {
        public final T card;
        public final boolean generateToken;

        public CardSource(T card, boolean generateToken) {
            super();
            this.card = card;
            this.generateToken = generateToken;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PaymentSource.CardSource)) return false;
            // The cast is unchecked because instanceof cannot see T, so a CardSource of another
            // card type passes here and the result rests on card.equals.
            CardSource<T> that = (CardSource<T>) o;
            if (!card.equals(that.card)) return false;
            if (generateToken != that.generateToken) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = card.hashCode();
            // The boolean adds 1 or 0 to the hash.
            result = 31 * result + (generateToken ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Card(card=" + card + ", generateToken=" + generateToken + ")";
        }
    }

    public static final class TokenSource extends PaymentSource {
        public final String token;
        public final String last4PanDigits;
        public final String cvc;

        public TokenSource(String token, String last4PanDigits, String cvc) {
            super();
            this.token = token;
            this.last4PanDigits = last4PanDigits;
            this.cvc = cvc;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof PaymentSource.TokenSource)) return false;
            TokenSource that = (TokenSource) o;
            // All three strings must be non-null when sources are compared or hashed.
            if (!token.equals(that.token)) return false;
            if (!last4PanDigits.equals(that.last4PanDigits)) return false;
            if (!cvc.equals(that.cvc)) return false;
            return true;
        }

        @Override
        public int hashCode() {
            int result = token.hashCode();
            result = 31 * result + last4PanDigits.hashCode();
            result = 31 * result + cvc.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Token(token=" + token + ", last4PanDigits=" + last4PanDigits + ", cvc=" + cvc + ")";
        }
    }
}
