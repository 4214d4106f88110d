/*
 * Tracks whether the PAN, expiry date and CVC of a card form are each filled in, using three
 * observable Kotlin delegates that all start false. Any write to one flag recomputes valid as the
 * AND of all three. The new value is then pushed to the onChange callback, so the callback sees
 * every change in order. The static properties array holds the delegate metadata in a fixed order:
 * index 0 is hasPan, 1 is hasDate and 2 is hasCvc. Getters, setters and afterChange bodies must
 * use the matching index.
 */
package app.payment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Reflection;

public final class CardFormState {
    /**
     * Receives the current overall validity, once from the constructor and again after every flag
     * write.
     */
    public final Function1<? super Boolean, Unit> onChange;
    public final kotlin.properties.ReadWriteProperty panDelegate;
    public final kotlin.properties.ReadWriteProperty dateDelegate;
    public final kotlin.properties.ReadWriteProperty cvcDelegate;
    /**
     * Property references handed to the delegates. Their order must match the indices used
     * throughout the class.
     */
    public static final KProperty<Object>[] properties;
    /**
     * True only when all three flags are true. Only the delegates' afterChange methods write it.
     */
    public boolean valid;

    static {
        KProperty<Object>[] delegatedProperties = new KProperty[]{Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardFormState.class), "hasPan", "getHasPan()Z")),
                Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardFormState.class), "hasDate", "getHasDate()Z")),
                Reflection.mutableProperty1(new kotlin.jvm.internal.MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(CardFormState.class), "hasCvc", "getHasCvc()Z")) };
        properties = (KProperty<Object>[]) delegatedProperties;
    }

    public CardFormState(Function1<? super Boolean, Unit> configureBlock) {
        this.onChange = configureBlock;

        // Runs before the delegates are assigned, so the callback receives false. At that moment
        // it must not read the flags through this object, since the delegate fields are still
        // null.
        this.onChange.invoke(valid);

        Boolean falseValue = Boolean.FALSE;

        // ObservableProperty's beforeChange returns true by default, so afterChange runs on every
        // setValue, even when the new value equals the old one. Each repeated write therefore
        // notifies the callback again.
        this.panDelegate = new kotlin.properties.ObservableProperty(falseValue) {
            @Override // kotlin.properties.ObservableProperty
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                CardFormState cardFormState = CardFormState.this;
                boolean valid = false;

                // The incoming PAN value is combined with the stored date and CVC flags. For
                // example, pan=true, date=true, cvc=false gives valid=false.
                if (((Boolean) newValue).booleanValue() && ((Boolean) cardFormState.dateDelegate.getValue(cardFormState, CardFormState.properties[1])).booleanValue()) {
                    kotlin.properties.ReadWriteProperty cvcDelegate = cardFormState.cvcDelegate;
                    KProperty<Object>[] properties = CardFormState.properties;
                    if (((Boolean) cvcDelegate.getValue(cardFormState, properties[2])).booleanValue()) {
                        valid = true;
                    } else {
                        valid = false;
                    }
                }

                cardFormState.valid = valid;
                cardFormState.onChange.invoke(cardFormState.valid);
            }


        };

        this.dateDelegate = new kotlin.properties.ObservableProperty(falseValue) {
            @Override // kotlin.properties.ObservableProperty
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                CardFormState cardFormState = CardFormState.this;
                // Same rule as for the PAN: the incoming date value is ANDed with the stored PAN
                // and CVC flags.
                boolean valid = ((Boolean) newValue).booleanValue() && ((Boolean) cardFormState.panDelegate.getValue(cardFormState, CardFormState.properties[0])).booleanValue()
                        && ((Boolean) cardFormState.cvcDelegate.getValue(cardFormState, CardFormState.properties[2])).booleanValue();
                cardFormState.valid = valid;
                cardFormState.onChange.invoke(cardFormState.valid);
            }
        };

        this.cvcDelegate = new kotlin.properties.ObservableProperty(falseValue) {
            @Override // kotlin.properties.ObservableProperty
            public void afterChange(KProperty property, Object oldValue, Object newValue) {
                CardFormState cardFormState = CardFormState.this;
                // The incoming CVC is ANDed with the stored PAN and date flags. For example, after
                // setHasPan(true) and setHasDate(true), setHasCvc(true) sets valid to true and the
                // callback receives true.
                boolean valid = ((Boolean) newValue).booleanValue() && ((Boolean) cardFormState.panDelegate.getValue(cardFormState, CardFormState.properties[0])).booleanValue()
                        && ((Boolean) cardFormState.dateDelegate.getValue(cardFormState, CardFormState.properties[1])).booleanValue();
                cardFormState.valid = valid;
                cardFormState.onChange.invoke(cardFormState.valid);
            }
        };
    }

    public final boolean getHasPan() {
        return ((Boolean) this.panDelegate.getValue(this, CardFormState.properties[0])).booleanValue();
    }

    public final boolean getHasDate() {
        return ((Boolean) this.dateDelegate.getValue(this, CardFormState.properties[1])).booleanValue();
    }

    public final boolean getHasCvc() {
        return ((Boolean) this.cvcDelegate.getValue(this, CardFormState.properties[2])).booleanValue();
    }

    /**
     * Writes go through the delegate so the afterChange recomputation and callback run. Assigning
     * the flag any other way would skip them.
     */
    public final void setHasCvc(boolean value) {
        this.cvcDelegate.setValue(this, CardFormState.properties[2], Boolean.valueOf(value));
    }

    public final void setHasDate(boolean value) {
        kotlin.properties.ReadWriteProperty dateDelegate = this.dateDelegate;
        KProperty<Object>[] properties = CardFormState.properties;
        dateDelegate.setValue(this, properties[1], Boolean.valueOf(value));
    }

    public final void setHasPan(boolean value) {
        kotlin.properties.ReadWriteProperty panDelegate = this.panDelegate;
        KProperty<Object>[] properties = CardFormState.properties;
        panDelegate.setValue(this, properties[0], Boolean.valueOf(value));
    }
}
