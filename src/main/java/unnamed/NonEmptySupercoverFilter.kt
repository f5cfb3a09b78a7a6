package unnamed

object NonEmptySupercoverFilter : (List<SupercoverItem>) -> Boolean {

    override fun invoke(list: List<SupercoverItem>): Boolean {
        // Passes only supercover lists that contain at least one item.
        return list.isNotEmpty()
    }
}
