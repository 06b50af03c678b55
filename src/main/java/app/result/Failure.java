package app.result;

public final class Failure<SuccessPayload, FailurePayload> extends Result2<SuccessPayload, FailurePayload> {

    private final FailurePayload failure;

    /**
     * Holds only the failure payload. The superclass receives null.
     */
    public Failure(FailurePayload failure) {
        super(null);
        this.failure = failure;
    }

    public final FailurePayload getFailure() {
        return failure;
    }
}
