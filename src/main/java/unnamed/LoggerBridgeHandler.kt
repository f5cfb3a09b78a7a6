/*
 * A java.util.logging Handler that forwards each published record's logger name, mapped level,
 * message and throwable to LogSink; flush and close do nothing.
 */
package unnamed

import java.util.logging.Handler
import java.util.logging.LogRecord

object LoggerBridgeHandler : Handler() {
    override fun publish(record: LogRecord) {
        LogSink.log(
            loggerName = record.loggerName,
            level = LevelMapper.map(record),
            message = record.message,
            throwable = record.thrown
        )
    }

    override fun flush() = Unit

    override fun close() = Unit
}
