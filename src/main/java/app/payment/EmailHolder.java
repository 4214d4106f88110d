/*
 * Keeps a boolean email flag whose writes go through an observable property. setEmail updates the
 * delegate, and its afterChange copies the new value into the public field and passes it to the
 * callback. The constructor also invokes the callback once with the field's default of false,
 * before the delegate is created, so the callback always sees false first.
 */
package app.payment;

public final class EmailHolder {
	public boolean email;

	public final kotlin.properties.ReadWriteProperty<Object, Boolean> emailDelegate;

	public final kotlin.jvm.functions.Function1<Boolean, kotlin.Unit> onEmailChanged;

	public static final kotlin.reflect.KProperty<?>[] delegatedProperties
		= {kotlin.jvm.internal.Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(EmailHolder.class, "email", "getEmail()Z", 0))};

	public final void setEmail(boolean value) {
		this.emailDelegate.setValue(this, delegatedProperties[0], Boolean.valueOf(value));
	}

	@SuppressWarnings("unchecked")
	public EmailHolder(kotlin.jvm.functions.Function1<? super Boolean, kotlin.Unit> onEmailChanged) {
		this.onEmailChanged = (kotlin.jvm.functions.Function1<Boolean, kotlin.Unit>) onEmailChanged;
		onEmailChanged.invoke(this.email);
		Boolean initialValue = Boolean.FALSE;
		// The observable starts at false, and afterChange runs on every set, even when the new
		// value equals the old one.
		this.emailDelegate = (new kotlin.properties.ObservableProperty<Boolean>(initialValue) {
			@Override
			protected void afterChange(kotlin.reflect.KProperty<?> property, Boolean oldValue, Boolean newValue) {
				boolean newIt = (Boolean) newValue;
				EmailHolder holder = EmailHolder.this;
				holder.email = newIt;
				EmailHolder.this.onEmailChanged.invoke(Boolean.valueOf(newIt));
			}
		});
	}
}
