/*
 * Serializable value type holding a customer's id, email, IP, locale and three phone numbers.
 * Equality, hashing and toString cover every field, so two customers with the same data compare
 * equal.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Customer implements Serializable {
    public final String id;
    public final String email;
    public final String ip;
    public final String locale;
    public final String phone;
    public final String homePhone;
    public final String workPhone;

    /**
     * All seven fields are stored as given. hashCode reads id and email directly and tolerates
     * null in the other five.
     */
    public Customer(String id, String email, String ip, String locale, String phone, String homePhone, String workPhone) {
        this.id = id;
        this.email = email;
        this.ip = ip;
        this.locale = locale;
        this.phone = phone;
        this.homePhone = homePhone;
        this.workPhone = workPhone;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Customer)) {
            return false;
        }
        Customer customer = (Customer) obj;
        if (!Intrinsics.areEqual(this.id, customer.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, customer.email)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.ip, customer.ip)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.locale, customer.locale)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.phone, customer.phone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.homePhone, customer.homePhone)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.workPhone, customer.workPhone)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Hashing follows the usual 31-multiplier accumulation in declaration order: id and email
        // are hashed directly, and every later field adds 0 when it is null.
        int base = ((this.id.hashCode() * 31) + this.email.hashCode()) * 31;
        String ip = this.ip;
        int workPhoneHash = 0;
        int withIp = (base + (ip == null ? 0 : ip.hashCode())) * 31;
        String locale = this.locale;
        int withLocale = (withIp + (locale == null ? 0 : locale.hashCode())) * 31;
        String phone = this.phone;
        int withPhone = (withLocale + (phone == null ? 0 : phone.hashCode())) * 31;
        String homePhone = this.homePhone;
        int withHomePhone = (withPhone + (homePhone == null ? 0 : homePhone.hashCode())) * 31;
        String workPhone = this.workPhone;
        if (workPhone != null) {
            workPhoneHash = workPhone.hashCode();
        }
        // workPhone is added last without a further multiplier. If two customers differ only in
        // workPhone, their hashes therefore differ by exactly the difference of those two
        // workPhone hashes.
        return withHomePhone + workPhoneHash;
    }

    /**
     * Prints all seven fields in declaration order.
     */
    public String toString() {
        return "Customer(id=" + this.id + ", email=" + this.email + ", ip=" + this.ip + ", locale=" + this.locale + ", phone=" + this.phone + ", homePhone=" + this.homePhone + ", workPhone=" + this.workPhone + ')';
    }
}
