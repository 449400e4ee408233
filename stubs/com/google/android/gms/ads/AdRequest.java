// Stand-in for the AdMob SDK's AdRequest, which no registry here serves: a request carries
// nothing, since the stand-in fetches no ads.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        /**
         * The SDK's Builder has setters; this one has only build.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
