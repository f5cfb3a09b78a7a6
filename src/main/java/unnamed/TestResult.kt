package unnamed

/**
 * A result of a test in an article.
 */
class TestResult
