package unnamed

/**
 * Every value comes from javaRandom, so seeding or sharing that instance decides the sequence.
 */
abstract class RandomBase : Random() {

    /** Implementation of Random by delegation to java.util.Random. */
    abstract val javaRandom: java.util.Random

    /**
     * Each call makes one nextInt draw and keeps only its upper bitCount bits.
     */
    override fun nextBits(bitCount: Int): Int =
        takeUpperBits(javaRandom.nextInt(), bitCount)

    /**
     * Returns the next random `Int` number produced by the underlying [java.util.Random] generator.
     */
    override fun nextInt(): Int =
        javaRandom.nextInt()

    /**
     * Returns a random `Int` number below [until] taken from the underlying [java.util.Random] generator.
     * @throws IllegalArgumentException if [until] is less or equal to zero.
     */
    override fun nextInt(until: Int): Int =
        javaRandom.nextInt(until)

    override fun nextLong(): Long =
        javaRandom.nextLong()
}
