// Stand-in for the Yandex Mobile Ads SDK's mediation API (not served): the reward that a rewarded
// ad grants.
package com.monetization.ads.mediation.rewarded;

public final class MediatedReward {
    private final int amount;
    private final String type;

    public MediatedReward(int amount, String type) {
        this.amount = amount;
        this.type = type;
    }

    public int getAmount() {
        return amount;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return amount + " " + type;
    }
}
