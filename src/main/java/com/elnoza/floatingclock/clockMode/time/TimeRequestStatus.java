/*
 * Immutable holder for three long values from one time request: its start, its end and the time
 * the server reported. With no equals or hashCode override, instances compare by identity.
 */
package com.elnoza.floatingclock.clockMode.time;

public final class TimeRequestStatus {

    public final long requestStart;
    public final long requestEnd;
    public final long serverTime;

    public TimeRequestStatus(long requestStart, long requestEnd, long serverTime) {
        this.requestStart = requestStart;
        this.requestEnd = requestEnd;
        this.serverTime = serverTime;
    }

    public long getRequestStart() {
        return requestStart;
    }

    public long getRequestEnd() {
        return requestEnd;
    }

    public long getServerTime() {
        return serverTime;
    }

    @Override
    public String toString() {
        return "TimeRequestStatus(requestStart=" + this.requestStart + ", requestEnd=" + this.requestEnd + ", serverTime=" + this.serverTime + ")";
    }
}
