/*
 * Runs response bytes through an ordered list of processors, each one's output becoming the next
 * one's input, and casts the final value to OUTPUT. Two chains are equal when their processor
 * lists are equal.
 */
package uk.co.quarator.httpclient.processors;

import java.util.List;

public class ResponseProcessorChain<OUTPUT> {
    public final List<BBCHttpResponseProcessor<?, ?>> processors;

    public ResponseProcessorChain(List<BBCHttpResponseProcessor<?, ?>> processors) {
        this.processors = processors;
    }

    /**
     * Raw types let any sequence of processors compile, so a step whose output does not fit the
     * next step's input fails with a ClassCastException at run time; an empty list returns the
     * bytes unchanged.
     */
    public OUTPUT process(byte[] bytes) {
        Object input = bytes;

        for (BBCHttpResponseProcessor processor : processors) {
            input = processor.process(input);
        }
        // Unchecked cast: a wrong OUTPUT is only detected where the caller uses the result.
        return (OUTPUT) input;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ResponseProcessorChain that = (ResponseProcessorChain) o;

        return processors != null ? processors.equals(that.processors) : that.processors == null;

    }

    @Override
    public int hashCode() {
        return processors != null ? processors.hashCode() : 0;
    }
}
