/*
 * Pairs the app key and instance id that IronSourceMediationDataParser reads from server extras.
 */
package com.yandex.mobile.ads.mediation.ironsource

data class IronSourceIdentifiers(val appKey: String, val instanceId: String)
