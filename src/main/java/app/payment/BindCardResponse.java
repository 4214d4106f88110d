/*
 * Gson-mapped response of a card binding call. It holds the recurring data and an optional
 * redirect URL, read from the JSON keys recurring_data and redirect_url, and compares by value.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class BindCardResponse {
    @SerializedName("recurring_data")
    private RecurringData recurringData;

    @SerializedName("redirect_url")
    private String redirectUrl;

    public final RecurringData getRecurringData() {
        return this.recurringData;
    }

    public final String getRedirectUrl() {
        return this.redirectUrl;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BindCardResponse)) {
            return false;
        }
        BindCardResponse bindCardResponse = (BindCardResponse) obj;
        if (!Intrinsics.areEqual((Object) this.recurringData, (Object) bindCardResponse.recurringData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.redirectUrl, bindCardResponse.redirectUrl)) {
            return false;
        }
        return true;
    }

    /**
     * A null redirectUrl adds 0, while recurringData is hashed directly, so hashing expects it to
     * be present.
     */
    public int hashCode() {
        int hashCode = this.recurringData.hashCode() * 31;
        String str = this.redirectUrl;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    public String toString() {
        return "BindCardResponse(recurringData=" + this.recurringData + ", redirectUrl=" + this.redirectUrl + ')';
    }
}
