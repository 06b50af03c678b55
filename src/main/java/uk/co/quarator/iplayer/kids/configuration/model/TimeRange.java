/*
 * Holds a start and an end string; getId returns start and getName returns end.
 */
package uk.co.quarator.iplayer.kids.configuration.model;

public class TimeRange {

    private final String start;
    private final String end;

    public TimeRange(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getId() {
        return start;
    }

    public String getName() {
        return end;
    }
}
