/*
 * Base for metric entries: a mutable metricType, optional meta text, and a value that each
 * subclass must supply.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk.SDKMetric

abstract class MetricRecord(var metricType: SDKMetric.b) {
    var meta: String? = null
    abstract val value: Long
}
