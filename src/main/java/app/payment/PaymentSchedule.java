/*
 * Mutable record of an id, a date and a status, compared field by field.
 */
package app.payment;

import java.util.Date;

public class PaymentSchedule {
	public String id;
	public Date date;
	public String status;

	public PaymentSchedule(String id, Date date, String status) {
		this.id = id;
		this.date = date;
		this.status = status;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof PaymentSchedule) {
			PaymentSchedule obsoletePredefinedSchedule = (PaymentSchedule) o;
			return (kotlin.jvm.internal.Intrinsics.areEqual(obsoletePredefinedSchedule.id, id) &&
				kotlin.jvm.internal.Intrinsics.areEqual(obsoletePredefinedSchedule.date, date) &&
				kotlin.jvm.internal.Intrinsics.areEqual(obsoletePredefinedSchedule.status, status));
		}
		// For any argument that is not a PaymentSchedule, Object.equals compares identity, which
		// gives false here.
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		// Sums the three hashes and takes the remainder by Integer.MAX_VALUE. For example, a sum
		// of exactly MAX_VALUE gives 0.
		return (id.hashCode() + date.hashCode() + status.hashCode()) % Integer.MAX_VALUE;
	}
}
