// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the network's own ad
// object that an adapter exposes, with its info.
package com.monetization.ads.mediation.base.model;

public final class MediatedAdObject {
    private final Object ad;
    private final MediatedAdObjectInfo info;

    public MediatedAdObject(Object ad, MediatedAdObjectInfo info) {
        this.ad = ad;
        this.info = info;
    }

    public Object getAd() {
        return ad;
    }

    public MediatedAdObjectInfo getInfo() {
        return info;
    }
}
