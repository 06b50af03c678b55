/*
 * Defines one conversion step from an input type to an output type, plus a checked exception that
 * wraps a processing failure.
 */
package uk.co.quarator.httpclient.processors;

public interface BBCHttpResponseProcessor<INPUT, OUTPUT> {
    public OUTPUT process(INPUT input);

    public static class ResponseProcessorException extends Exception {
        public ResponseProcessorException(String message, Exception ecx) {
            super(message, ecx);
        }
    }
}
