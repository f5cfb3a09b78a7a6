/*
 * Metric holding one optional Long that accumulates amounts or stores the current epoch time.
 */
package unnamed

import com.vungle.ads.internal.protos.Sdk

class TimingMetric(
    metricType: Sdk.SDKMetric.b,
) : MetricRecord(metricType = metricType) {

    var value: Long? = null

    fun addValue(amount: Long) {
        // Null counts as 0: starting from null, adding 5 then 3 leaves 8.
        this.value = (value ?: 0L) + amount
    }

    fun markTime() {
        this.value = System.currentTimeMillis()
    }

    override fun getValue(): Long {
        return value ?: 0L
    }

}
