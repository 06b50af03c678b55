/*
 * Converts an HttpError into a Result2 that is always a Failure and never a success.
 */
package app.data.episode;

import app.data.request.ErrorType;
import app.data.request.HttpError;
import app.result.Failure;
import app.result.Result2;

public final class EpisodeMapper {

    public static final Result2<String, IblError2> map(HttpError $this$mapError) {
        return mapError($this$mapError);
    }

    private static final Result2<String, IblError2> mapError(HttpError $this$mapError) {
        // Only the Network error type gives Failed; any other type, including a null one, gives
        // Unavailable.
        return $this$mapError.getErrorType() == ErrorType.Network.INSTANCE ? new Failure<>(IblError2.Failed.INSTANCE) : new Failure<>(IblError2.Unavailable.INSTANCE);
    }
}
