package unnamed

/**
 * NO_DECISION - «не решение».
 */
object Decisions {
    /**
     * A shared marker instance, told apart by identity.
     */
    @JvmField
    val noDecision: Any = DecisionSymbol("NO_DECISION")
}
