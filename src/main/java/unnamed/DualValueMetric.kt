/*
 * Base for metrics that carry two optional Long readings beside the metric type given to
 * MetricRecord; both start null and change only through their setters.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk

abstract class DualValueMetric(
    metricType: Sdk.SDKMetric.b,
) : MetricRecord(metricType = metricType) {
    private var valueFirst: Long? = null
    private var valueSecond: Long? = null

    fun getValueFirst() = valueFirst
    fun getValueSecond() = valueSecond

    fun setValueFirst(value: Long?) {
        valueFirst = value
    }

    fun setValueSecond(value: Long?) {
        valueSecond = value
    }
}
