// Stand-in for the Play services credentials API: what the phone-number picker should offer.
package com.google.android.gms.auth.api.credentials;

/**
 * A request for a hint. The picker is not here, so it holds nothing.
 */
public final class HintRequest {
    private HintRequest() {
    }

    /**
     * Builds a hint request.
     */
    public static final class Builder {
        /**
         * The flag is ignored here; Play services keeps it.
         */
        public Builder setPhoneNumberIdentifierSupported(boolean phoneNumberIdentifierSupported) {
            return this;
        }

        public HintRequest build() {
            return new HintRequest();
        }
    }
}
