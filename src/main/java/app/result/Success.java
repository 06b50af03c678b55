package app.result;

public final class Success<SuccessPayload, FailurePayload> extends Result2<SuccessPayload, FailurePayload> {

    private final SuccessPayload success;

    /**
     * Holds only the success payload. The superclass receives null.
     */
    public Success(SuccessPayload success) {
        super(null);
        this.success = success;
    }

    public final SuccessPayload getSuccess() {
        return success;
    }
}
