package app.payment;

import kotlin.Unit;
import functions.ConfigureBlock;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Reflection;

/**
 * Tracks whether the PAN, date and CVC each hold valid input. It reports true only when all three
 * do, and reports on every change.
 */
public final class CardFormState {
    public final ConfigureBlock<? super Boolean, Unit> onChange;
    public final delegates.ReadWriteProperty panDelegate;
    public final delegates.ReadWriteProperty dateDelegate;
    public final delegates.ReadWriteProperty cvcDelegate;
    public static final KProperty<Object>[] properties;
    public boolean valid;

    static {
        // Order matters: index 0 is pan, 1 is date and 2 is cvc, and every getValue and setValue
        // depends on it.
        KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new runtime.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardFormState.class), "hasPan", "getHasPan()Z")),
                Reflection.mutableProperty1(new runtime.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardFormState.class), "hasDate", "getHasDate()Z")),
                Reflection.mutableProperty1(new runtime.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardFormState.class), "hasCvc", "getHasCvc()Z")) };
        properties = (KProperty<Object>[]) delegatedProperties;
    }

    public CardFormState(ConfigureBlock<? super Boolean, Unit> configureBlock) {
        this.onChange = configureBlock;

        // Reports the initial false before the delegates exist, so the callback must not read them
        // yet.
        this.onChange.invoke(valid);

        Boolean falseValue = Boolean.FALSE;

        // Each delegate recomputes validity from its new value plus the other two current values,
        // e.g. pan=true, date=true, cvc=false gives false.
        this.panDelegate = new delegates.ObservableProperty(falseValue) {
            @Override // delegates.ObservableProperty
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                CardFormState cardFormState = CardFormState.this;
                boolean valid = false;

                if (((Boolean) newValue).booleanValue() && ((Boolean) cardFormState.dateDelegate.getValue(cardFormState, CardFormState.properties[1])).booleanValue()) {
                    delegates.ReadWriteProperty cvcDelegate = cardFormState.cvcDelegate;
                    KProperty<Object>[] properties = CardFormState.properties;
                    if (((Boolean) cvcDelegate.getValue(cardFormState, properties[2])).booleanValue()) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                }

                cardFormState.valid = valid;
                // Notifies even when validity does not change.
                cardFormState.onChange.invoke(cardFormState.valid);
            }


        };

        this.dateDelegate = new delegates.ObservableProperty(falseValue) {
            @Override // delegates.ObservableProperty
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                CardFormState cardFormState = CardFormState.this;
                boolean valid = ((Boolean) newValue).booleanValue() && ((Boolean) cardFormState.panDelegate.getValue(cardFormState, CardFormState.properties[0])).booleanValue()
                        && ((Boolean) cardFormState.cvcDelegate.getValue(cardFormState, CardFormState.properties[2])).booleanValue();
                cardFormState.valid = valid;
                cardFormState.onChange.invoke(cardFormState.valid);
            }
        };

        this.cvcDelegate = new delegates.ObservableProperty(falseValue) {
            @Override // delegates.ObservableProperty
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                CardFormState cardFormState = CardFormState.this;
                boolean valid = ((Boolean) newValue).booleanValue() && ((Boolean) cardFormState.panDelegate.getValue(cardFormState, CardFormState.properties[0])).booleanValue()
                        && ((Boolean) cardFormState.dateDelegate.getValue(cardFormState, CardFormState.properties[1])).booleanValue();
                cardFormState.valid = valid;
                cardFormState.onChange.invoke(cardFormState.valid);
            }
        };
    }

    /**
     * No setter for cvc is defined here, so cvc can only change through its delegate.
     */
    public final void setHasDate(boolean value) {
        delegates.ReadWriteProperty dateDelegate = this.dateDelegate;
        KProperty<Object>[] properties = CardFormState.properties;
        dateDelegate.setValue(this, properties[1], Boolean.valueOf(value));
    }

    public final void setHasPan(boolean value) {
        delegates.ReadWriteProperty panDelegate = this.panDelegate;
        KProperty<Object>[] properties = CardFormState.properties;
        panDelegate.setValue(this, properties[0], Boolean.valueOf(value));
    }
}
