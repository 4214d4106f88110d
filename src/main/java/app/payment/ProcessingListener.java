/*
 * Callback told whether processing has started or stopped.
 */
package app.payment;

public interface ProcessingListener {

    void onProcessingChanged(boolean isProcessing);

}
