/*
 * Records one result per test id and, once every test of the NewsDetails source has reported,
 * picks the TestResult whose maxCount first covers the success count. updateTrack fills the map,
 * the success count and the status-code extremes, and getSnapshot reads them. setSource must come
 * first, or getSnapshot returns null.
 */
package unnamed

import java.util.Comparator

class ResultTracker : TrackController {

    private val resultMap: HashMap<String, Int> = HashMap()
    /**
     * Grows on every successful update, so reporting one test id twice counts twice while the map
     * size stays the same.
     */
    private var successCounts: Int = 0
    private var testsCount: NewsDetails? = null
    /**
     * clear resets the map and success count but not these status-code extremes.
     */
    private var minResult = Int.MAX_VALUE
    private var maxResult = -1
    private var changeListener: TrackController.ChangeListener? = null
    private val callbacks = HashSet<TrackController.Callback>()

    override fun setSource(container: NewsDetails) {
        this.testsCount = container
        return
    }

    override fun initialize() {
        clear()
        notifyListeners()
        changeListener?.onCountChanged(minResult)
    }

    override fun clear() {
        resultMap.clear()
        successCounts = 0
        return
    }

    override fun getTrackIndex(testId: String): Int = resultMap[testId] ?: -1

    override fun updateTrack(testId: String, value: Int, statusCode: Int, isSuccess: Boolean) {
        resultMap[testId] = value
        if (isSuccess) successCounts++
        if (statusCode < minResult) minResult = statusCode
        if (statusCode > maxResult) maxResult = statusCode
        // Elvis binds tighter than ==, so without a source the size is compared to -1 and never
        // matches; once the map is full, every later update fires again.
        if (resultMap.size == testsCount?.totalTestCount ?: -1) changeListener?.onIndexChanged(
            maxResult + 1
        )
        return
    }

    override fun getSnapshot(): TestResult? {
        val container = testsCount ?: return null
        if (container.totalTestCount == 0 || resultMap.size != container.totalTestCount) return null

        val results: MutableList<TestResult> = container.testResults.toMutableList()
        // Example: maxCounts 10, 3, 6 sort to 3, 6, 10; with 5 successes out of 10 tests the loop
        // picks 6 and sets "5/10", while 11 successes give null.
        if (results.size > 1) results.sortWith(ResultComparator<TestResult>())

        var selectedResult: TestResult? = null
        var i = 0
        val count = results.size
        while (i < count) {
            if (successCounts <= results[i].maxCount()) {
                selectedResult = results[i]
                break
            }
            i++
        }

        return selectedResult?.also { it.setScoreText("$successCounts/${container.totalTestCount}") }
    }

    override fun addCallback(eventListener: TrackController.Callback) { callbacks.add(eventListener) }

    override fun removeCallback(eventListener: TrackController.Callback) { callbacks.remove(eventListener) }

    private fun notifyListeners() { callbacks.forEach { it.onFinished() } }

    override fun setChangeListener(changeListener: TrackController.ChangeListener?) { this.changeListener = changeListener }

    class ResultComparator<T> : Comparator<Any> {
        override fun compare(first: Any, second: Any): Int = compareValues(
            (first as TestResult).maxCount(),
            (second as TestResult).maxCount()
        )
    }
}
