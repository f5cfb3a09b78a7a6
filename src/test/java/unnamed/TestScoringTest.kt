/*
 * Feeds a ResultTracker one NewsDetails with three results and four questions. Each updateTrack
 * call gives a question key, two numbers and whether the answer was right. getSnapshot stays null
 * until every question has an answer, and the change listener hears the finished count only once.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** An article's test scored as ResultTracker scores it: the lowest result whose threshold covers the reader's score. */
class TestScoringTest {
    private val novice = TestResult("Novice", 1)
    private val good = TestResult("Good", 3)
    private val expert = TestResult("Expert", 4)

    @Test
    fun theResultIsTheLowestThresholdThatCoversTheScoreOnceEveryQuestionIsAnswered() {
        val finished = mutableListOf<Int>()
        val tracker = ResultTracker()
        tracker.setChangeListener(object : TrackController.ChangeListener {
            override fun onIndexChanged(index: Int) { finished += index }
            override fun onCountChanged(count: Int) {}
        })
        // The results are listed out of threshold order, so the tracker has to order them itself.
        tracker.setSource(NewsDetails(101, testResults = listOf(expert, novice, good), totalTestCount = 4))

        tracker.updateTrack("q1", 0, 0, true)
        tracker.updateTrack("q2", 1, 1, false)
        tracker.updateTrack("q3", 0, 2, true)
        // one question is still open: no result yet
        assertNull(tracker.getSnapshot())
        assertEquals(emptyList<Int>(), finished)

        tracker.updateTrack("q4", 0, 3, true)
        val result = tracker.getSnapshot()!!
        // Three of four answers are right. Of the thresholds 1, 3 and 4, the lowest one not below
        // 3 is Good's, so the result reads Good with 3/4.
        assertEquals("Good" to "3/4", result.title to result.scoreText)
        assertEquals(1, tracker.getTrackIndex("q2"))
        // The listener heard a single index change, 4, when the last question was answered.
        assertEquals(listOf(4), finished)
    }

    @Test
    fun aScoreAboveEveryThresholdHasNoResultAndAStartedAgainTestCountsFromZero() {
        val tracker = ResultTracker()
        tracker.setSource(NewsDetails(101, testResults = listOf(novice, good), totalTestCount = 4))
        for (question in 1..4) tracker.updateTrack("q$question", 0, question, true)
        // Four right answers against thresholds 1 and 3: no threshold reaches 4, so there is no
        // result.
        assertNull(tracker.getSnapshot())

        tracker.initialize()
        // After initialize the old answers are forgotten. With one right answer the score is 1,
        // which gives Novice.
        assertEquals(-1, tracker.getTrackIndex("q1"))
        for (question in 1..4) tracker.updateTrack("q$question", 0, question, question == 1)
        assertEquals("Novice" to "1/4", tracker.getSnapshot()!!.let { it.title to it.scoreText })
    }
}
