package app.payment;

/**
 * Holds an id and a filing model, read from the serialized keys named in the annotations.
 */
public final class RecurringData {

	@ud.c_2("filing")
	private FilingModel filingModel;

	@ud.c_2("id")
	private String id;

	public final String getId() {
		return this.id;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof RecurringData)) return false;
		RecurringData other = (RecurringData) o;
		if (!hk.t_2.c(this.filingModel, other.filingModel)) return false;
		if (!hk.t_2.c(this.id, other.id)) return false;
		return true;
	}

	@Override
	public int hashCode() {
		// Unlike equals, this dereferences id without a null check, so hashing an instance whose
		// id was never set throws.
		return (((this.filingModel == null ? 0 : this.filingModel.hashCode()) * 31)
			+ this.id.hashCode()
		);
	}

	@Override
	public String toString() {
		return "RecurringDataX(filingModel=" + this.filingModel + ", id=" + this.id + ")";
	}
}
