/*
 * Gson model read from the JSON keys filing and id, with only the id exposed through a getter and
 * no setter or constructor arguments.
 */
package app.payment;

public final class RecurringData {

	@com.google.gson.annotations.SerializedName("filing")
	private FilingModel filingModel;

	@com.google.gson.annotations.SerializedName("id")
	private String id;

	public final String getId() {
		return this.id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RecurringData)) return false;
		RecurringData other = (RecurringData) o;
		// Both fields are compared with null-tolerant equality, so two instances whose fields are
		// all null are equal.
		if (!kotlin.jvm.internal.Intrinsics.areEqual(this.filingModel, other.filingModel)) return false;
		if (!kotlin.jvm.internal.Intrinsics.areEqual(this.id, other.id)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// A null filingModel adds 0, but id is dereferenced. For example, a null filing and an id
		// hashing to 5 give 0 * 31 + 5 = 5.
		return (((this.filingModel == null ? 0 : this.filingModel.hashCode()) * 31)
			+ this.id.hashCode()
		);
	}

	@Override
	public String toString() {
		return "RecurringDataX(filingModel=" + this.filingModel + ", id=" + this.id + ")";
	}
}
