/*
 * Gson-serialized customer record for payment requests; each field maps to a snake_case JSON key
 * through SerializedName. Instances are immutable and compare by all seven fields.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerModel {
    @SerializedName(value = "email")
    private final String email;
    @SerializedName(value = "home_phone")
    private final String homePhone;
    @SerializedName(value = "id")
    private final String customerId;
    @SerializedName(value = "ip")
    private final String ip;
    @SerializedName(value = "locale")
    private final String locale;
    @SerializedName(value = "phone")
    private final String phone;
    @SerializedName(value = "work_phone")
    private final String workPhone;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CustomerModel)) {
            return false;
        }
        CustomerModel customerModel = (CustomerModel) other;
        return Intrinsics.areEqual(this.email, customerModel.email) && Intrinsics.areEqual(this.customerId, customerModel.customerId) && Intrinsics.areEqual(this.ip, customerModel.ip) && Intrinsics.areEqual(this.locale, customerModel.locale) && Intrinsics.areEqual(this.phone, customerModel.phone) && Intrinsics.areEqual(this.homePhone, customerModel.homePhone) && Intrinsics.areEqual(this.workPhone, customerModel.workPhone);
    }

    @Override
    public int hashCode() {
        // email and customerId are hashed directly and must be non-null. The other five are
        // optional and each contributes 0 when null. The field order matches equals and the
        // constructor.
        int hashCode = ((this.email.hashCode() * 31) + this.customerId.hashCode()) * 31;
        String str = this.ip;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.locale;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.phone;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.homePhone;
        int hashCode5 = (hashCode4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.workPhone;
        return hashCode5 + (str5 != null ? str5.hashCode() : 0);
    }

    @Override
    public String toString() {
        // customerId is printed as "id", mirroring its JSON key.
        return "CustomerModel(email=" + this.email + ", id=" + this.customerId + ", ip=" + this.ip + ", locale=" + this.locale + ", phone=" + this.phone + ", homePhone=" + this.homePhone + ", workPhone=" + this.workPhone + ")";
    }

    /**
     * All seven parameters are Strings, so swapping two arguments compiles without warning.
     * PaymentMappers.toCustomerModel passes the chosen email first and customer.id second.
     */
    public CustomerModel(String email, String customerId, String ip, String locale, String phone, String homePhone, String workPhone) {
        this.email = email;
        this.customerId = customerId;
        this.ip = ip;
        this.locale = locale;
        this.phone = phone;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
    }
}
