// Stand-in for the Chartboost SDK (not served; ad networks are not rebuilt): only the members that
// the mediation adapters call. Loads answer from the request itself, never from the network.
package com.chartboost.sdk;

/** Names the mediation that requests an ad: its type, its SDK version and its adapter version. */
public final class Mediation {
    private final String mediationType;
    private final String libraryVersion;
    private final String adapterVersion;

    public Mediation(String mediationType, String libraryVersion, String adapterVersion) {
        this.mediationType = mediationType;
        this.libraryVersion = libraryVersion;
        this.adapterVersion = adapterVersion;
    }

    @Override
    public String toString() {
        return mediationType + " " + libraryVersion + " (adapter " + adapterVersion + ")";
    }
}
