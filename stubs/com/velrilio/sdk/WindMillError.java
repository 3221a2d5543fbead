// Stand-in for the WindMill ad mediation SDK (renamed package com.velrilio.sdk): WindMillError (used here for the no-fill report).
package com.velrilio.sdk;

public class WindMillError {
    public static final int NO_FILL = 600100;

    private final int errorCode;
    private final String message;

    public WindMillError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public static WindMillError noFill() { return new WindMillError(NO_FILL, "no ad: ads are disabled in this build"); }

    public int getErrorCode() { return errorCode; }

    public String getMessage() { return message; }
}
