/*
 * Immutable billing address whose six fields map to snake_case JSON keys through Gson's
 * SerializedName, so Gson reads and writes keys such as addr_line_1 and zip. Equality and hashing
 * cover all six fields. addrLine2 and state may be null, while equals and hashCode dereference the
 * other four directly.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class BillingAddressModel {
    /**
     * The annotation value decides the JSON key, not the field name, so renaming a field leaves
     * the serialized form unchanged.
     */
    @SerializedName("addr_line_1")
    private final String addrLine1;
    @SerializedName("addr_line_2")
    private final String addrLine2;
    @SerializedName("city")
    private final String city;
    @SerializedName("country")
    private final String country;
    @SerializedName("state")
    private final String state;
    @SerializedName("zip")
    private final String zip;

    public BillingAddressModel(
            String addrLine1,
            String addrLine2,
            String city,
            String country,
            String state,
            String zip) {
        this.addrLine1 = addrLine1;
        this.addrLine2 = addrLine2;
        this.city = city;
        this.country = country;
        this.state = state;
        this.zip = zip;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BillingAddressModel)) return false;
        BillingAddressModel that = (BillingAddressModel) o;
        // addrLine1, city, country and zip must be non-null when addresses are compared; addrLine2
        // and state go through Objects.equals, which accepts null.
        if (!addrLine1.equals(that.addrLine1)) return false;
        if (!Objects.equals(addrLine2, that.addrLine2)) return false;
        if (!city.equals(that.city)) return false;
        if (!country.equals(that.country)) return false;
        if (!Objects.equals(state, that.state)) return false;
        if (!zip.equals(that.zip)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors equals field for field, and a null nullable field contributes 0, so equal
        // addresses always hash equally.
        int result = addrLine1.hashCode();
        result = 31 * result + (addrLine2 == null ? 0 : addrLine2.hashCode());
        result = 31 * result + city.hashCode();
        result = 31 * result + country.hashCode();
        result = 31 * result + (state == null ? 0 : state.hashCode());
        result = 31 * result + zip.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "BillingAddressModel(addrLine1=" + addrLine1 + ", addrLine2=" + addrLine2 + ", city=" + city + ", country=" + country + ", state=" + state + ", zip=" + zip + ")";
    }
}
