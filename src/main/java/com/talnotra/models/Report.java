/*
 * Holds one report, fixed at construction: who filed it, who it is against, the reason text and a
 * timestamp. DatabaseManager writes and reads these four fields in this order.
 */
package com.talnotra.models;

import java.util.UUID;

public class Report {
    private final UUID reporter;
    private final UUID reported;
    private final String reason;
    private final long timestamp;

    public Report(UUID reporter, UUID reported, String reason, long timestamp) {
        this.reporter = reporter;
        this.reported = reported;
        this.reason = reason;
        this.timestamp = timestamp;
    }

    public UUID getReporter() {
        return reporter;
    }

    public UUID getReported() {
        return reported;
    }

    public String getReason() {
        return reason;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
