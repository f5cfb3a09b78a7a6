/*
 * Both extensions create a FileTreeWalk rooted at the receiver, top-down unless bottom-up is
 * requested.
 */
package unnamed

import java.io.File

public fun File.walk(
    direction: FileWalkDirection = FileWalkDirection.TOP_DOWN
): FileTreeWalk = FileTreeWalk(this, direction)

public fun File.walkBottomUp(): FileTreeWalk = walk(FileWalkDirection.BOTTOM_UP)
