// Stand-in for the AppNext SDK (not served; ad networks are not rebuilt): only the members that the
// mediation helpers call.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
    void adLoaded(String bannerId, com.appnext.core.AppnextAdCreativeType creativeType);
}
