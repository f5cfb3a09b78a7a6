package unnamed

/**
 * The banner row among a thread's comments; [adIndex] is its number in impression reports.
 */
data class AdBannerInCommentItem(val adIndex: Int)
