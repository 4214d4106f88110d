/*
 * Abstract Serializable base whose marker constructor only forwards to the no-argument one.
 */
package app.payment;

import java.io.Serializable;

public abstract class SerializableModel implements Serializable {
	public SerializableModel() {
	}

	public SerializableModel(kotlin.jvm.internal.DefaultConstructorMarker marker) {
		this();
	}
}
