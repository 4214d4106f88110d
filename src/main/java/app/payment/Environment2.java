/*
 * Two environment constants, PRODUCTION and SANDBOX, carrying no data.
 */
package app.payment;

public enum Environment2 {
	PRODUCTION, SANDBOX;
}
