package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK's request, with only the members the app calls. With no ad server
 * here, the network extras (such as "npa") have no one to go to.
 */
public class AdRequest {

    public static class Builder {

        /**
         * Drops extras; the SDK builder keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
