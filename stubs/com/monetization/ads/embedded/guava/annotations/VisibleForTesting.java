// Stand-in for the Yandex Mobile Ads SDK's embedded Guava annotation (not served).
package com.monetization.ads.embedded.guava.annotations;

public @interface VisibleForTesting {
}
