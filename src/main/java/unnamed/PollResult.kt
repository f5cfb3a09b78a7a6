/*
 * Poll snapshot whose fields all default to empty or zero. isExpired compares current wall-clock
 * time with createdAt against a five-minute window, so a default createdAt of 0 always reads as
 * expired.
 */
package unnamed

import java.util.Collections

class PollResult(
    val answers: Map<String, Long> = Collections.emptyMap(),
    private val multiSelect: Boolean = false,
    val status: String = "",
    private val timeToFinish: String = "",
    val finished: Boolean = false,
    val durationMillis: Long = 0,
    private val pollId: String = "",
    val votedAnswers: List<String> = Collections.emptyList(),
    private val createdAt: Long = 0L
) {
    companion object {
        /**
         * Builds a fresh default instance on every read.
         */
        val EMPTY: PollResult
            get() = PollResult()
    }

    // Проверка, что объект пустой
    val isEmpty: Boolean
        get() = pollId.isEmpty() && status.isEmpty() && createdAt == 0L

    // Проверка срока действия (5 минут)
    val isExpired: Boolean
        get() = System.currentTimeMillis() - createdAt > 5 * 60 * 1000
}
