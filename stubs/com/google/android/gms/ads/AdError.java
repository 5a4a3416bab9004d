// Stand-in for Google Mobile Ads: an ad error (code, message, domain); only the message is kept.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /**
     * The library's AdError also returns the code and domain through getCode and getDomain; this
     * stub has neither.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
