package unnamed

/**
 * A legal warning under an article: a biologically active additive, contraindications, credit
 * risks or financial risks (the one set).
 */
data class WarningItem(
    val isBaa: Boolean,
    val isContraindications: Boolean = false,
    val isCreditRisks: Boolean = false,
    val isFinancialRisks: Boolean = false
)
