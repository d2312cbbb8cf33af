// Stand-in for Meta Audience Network: AdError (com.facebook.ads), the reason a load failed.
package com.facebook.ads;

public class AdError {

    /** AdError.NO_FILL_ERROR_CODE, what every load reports here. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    public final int errorCode;
    public final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
