/*
 * Android ViewModel that exposes one LiveData of ProcessingState. The state is either Completed,
 * with the intermediate result and a URL, or Failed, with an exception. The LiveData is created
 * empty, so observers receive nothing until a state is set. The injected interactor is kept in a
 * public final field.
 */
package app.payment;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the processing state: either [ProcessingState.Completed] or [ProcessingState.Failed].
 */
public final class ProcessingViewModel extends androidx.lifecycle.ViewModel {
    public final ProcessingInteractor dependencies;

    /**
     * Holds only the latest state; an observer that starts observing receives the most recent
     * value, not earlier ones.
     */
    public final MutableLiveData<ProcessingState> stateLive;

    public abstract static class ProcessingState {
        public ProcessingState() { }

        /**
         * Equal to another Completed only when both the intermediate result and the URL are equal;
         * both must be non-null for equals and hashCode.
         */
        public static final class Completed extends ProcessingState {
            public final IntermediateResult intermediateState;
            public final String url;

            public Completed(IntermediateResult intermediateState, String url) {
                super();
                this.intermediateState = intermediateState;
                this.url = url;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ProcessingState.Completed)) return false;
                Completed completed = (Completed) o;
                if (!intermediateState.equals(completed.intermediateState)) return false;
                if (!url.equals(completed.url)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int result = intermediateState.hashCode();
                result = 31 * result + url.hashCode();
                return result;
            }

            @Override
            public String toString() {
                // The text labels Completed as Success and its first field as
                // intermediateResultState.
                return "Success(intermediateResultState=" + intermediateState + ", url=" + url + ")";
            }
        }

        /**
         * Throwable does not override equals, so unless the exception type does, two Failed states
         * are equal only when they hold the same exception object.
         */
        public static final class Failed extends ProcessingState {
            public final Exception exception;

            public Failed(Exception exception) {
                super();
                this.exception = exception;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) return true;
                if (!(o instanceof ProcessingState.Failed)) return false;
                Failed failed = (Failed) o;
                if (!exception.equals(failed.exception)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int result = exception.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "Error(exception=" + exception + ")";
            }
        }
    }

    public ProcessingViewModel(ProcessingInteractor dependencies) {
        super();

        this.dependencies = dependencies;

        this.stateLive = new MutableLiveData<>();
    }
}
