package app.payment;

public final class EmailHolder {
	public boolean email;

	public final kk.d_2 emailDelegate;

	public final gk.l_2<Boolean, vj.g0_2> onEmailChanged;

	public static final ok.k_2<?>[] delegatedProperties
		= {hk.n0_2.e(new hk.a0_2(hk.n0_2.b(EmailHolder.class), "email", "getEmail()Z"))};

	public final void setEmail(boolean value) {
		this.emailDelegate.b(this, delegatedProperties[0], Boolean.valueOf(value));
	}

	@SuppressWarnings("unchecked")
	public EmailHolder(gk.l_2<? super Boolean, vj.g0_2> onEmailChanged) {
		this.onEmailChanged = (gk.l_2<Boolean, vj.g0_2>) onEmailChanged;
		// The callback fires once with false before the delegate exists, because email still holds
		// its default.
		onEmailChanged.invoke(this.email);
		Boolean initialValue = Boolean.FALSE;
		// Every change made through setEmail updates the plain email field first and then notifies
		// the callback.
		this.emailDelegate = (kk.d_2) (new kk.b_2(initialValue) {
			@Override
			public void c(ok.k_2 property, Object oldValue, Object newValue) {
				boolean newIt = (Boolean) newValue;
				EmailHolder holder = EmailHolder.this;
				holder.email = newIt;
				EmailHolder.this.onEmailChanged.invoke(Boolean.valueOf(newIt));
			}
		});
	}
}
