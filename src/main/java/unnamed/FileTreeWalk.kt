package unnamed

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import kotlin.io.AccessDeniedException

/**
 * The class implements file tree traverse.
 *
 * [ux2.TOP_DOWN]
 * The directory is visited before all its files, so directory [contains the path of any file][File.startsWith]
 * which can be entered through it.
 *
 * [ux2.BOTTOM_UP]
 * The directory is visited only after all its files, including those in subdirectories, are visited.
 *
 * @property start Initial directory or file, which will also be the root for all the entries produced.
 * @property direction A direction for traverse. [TOP_DOWN][ux2.TOP_DOWN] by default.
 * @property onEnter A function to call on entering a directory. May prevent the traversal of a directory.
 * @property onLeave A function to call on leaving a directory.
 * @property onFail A function to call on failing to visit a directory.
 * @property maxDepth Maximum depth of a directory tree to traverse. [Int.MAX_VALUE] by default.
 *
 * The traversal is depth-first.
 */

internal class FileTreeWalk private constructor(
    private val start: File,
    private val direction: ux2 = ux2.TOP_DOWN,
    private val onEnter: ((File) -> Boolean)?,
    private val onLeave: ((File) -> Unit)?,
    private val onFail: ((File, IOException) -> Unit)?,
    private val maxDepth: Int = Int.MAX_VALUE
) : ye6<File> {

    /**
     * Leaves every callback null and maxDepth at Int.MAX_VALUE.
     */
    constructor(start: File, direction: ux2) : this(start, direction, null, null, null)

    override fun iterator(): Iterator<File> = FileTreeIterator()

    private abstract class WalkState(val root: File) {
        /** Call of this function proceeds to a next file for processing */
        abstract fun step(): File?
    }

    private abstract class DirectoryState(rootDir: File) : WalkState(rootDir)

    private inner class FileTreeIterator : a2<File>() {
        // Stack of directory states, beginning from the start directory
        private val state = ArrayDeque<WalkState>()

        init {
            when {
                // A start that is neither a directory nor a file, such as a missing path, yields
                // an empty iteration.
                start.isDirectory -> state.push(directoryState(start))
                start.isFile -> state.push(SingleFileState(start))
                else -> done()
            }
        }

        private fun directoryState(rootDir: File): DirectoryState =
            when (direction) {
                ux2.TOP_DOWN -> TopDownDirectoryState(rootDir)
                ux2.BOTTOM_UP -> BottomUpDirectoryState(rootDir)
            }

        /**
         * Calculates next element in a tree traversal using a depth-first search algorithm
         * */
        override fun computeNext() {
            val nextFile = gotoNext()
            if (nextFile != null)
                setNext(nextFile)
            else
                done()
        }

        private fun gotoNext(): File? {
            while (true) {
                // Take next item from the stack top
                var topState = state.peek() ?: return null

                val file = topState.step()

                if (file == null) {
                    // No next entry in the directory on the top
                    // Remove this directory and go upper
                    state.pop()
                    // A popped state is not revisited, so each directory's onLeave runs at most
                    // once.
                    continue
                }

                // state.size is the number of directory levels open; at maxDepth 1, the start's
                // subdirectories are returned but never entered.
                return when {
                    // Returned file is the root itself, a plain file or lies at max depth, just return it
                    file == topState.root || !file.isDirectory || state.size >= maxDepth -> file

                    else -> {
                        // Returned file is a directory, need to go deeper
                        // Put directory on top
                        state.push(directoryState(file))
                        continue
                    }
                }
            }
        }

        /**
         * Top-down directory walk state.
         * When a directory is on the top of [state] stack, it is visited first, then its files are iterated
         * and each subdirectory is pushed into [state] when reached.
         * This happens until the files in the topmost directory are exhausted.
         * */
        private inner class TopDownDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false
            private var fileList: Array<File>? = null
            private var fileIndex = 0

            override fun step(): File? {
                // First visit the root itself
                if (!rootVisited) {
                    // A null onEnter means enter. A false result skips the directory entirely: it
                    // is not returned, not listed, and onLeave is not called.
                    if (onEnter?.invoke(root) == false)
                        return null

                    rootVisited = true
                    return root
                } else if (fileList != null && fileIndex >= fileList!!.size) {
                    // All files are visited, call onLeave and leave
                    onLeave?.invoke(root)
                    return null
                } else if (fileList == null) {
                    // Get all files from a directory
                    fileList = root.listFiles()

                    if (fileList == null) {
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                    }

                    // For an empty or unlistable directory, the root has already been returned;
                    // onLeave still fires once.
                    if (fileList == null || fileList!!.isEmpty()) {
                        // If rootDir has no files, call onLeave and leave
                        onLeave?.invoke(root)
                        return null
                    }
                }
                // Then visit all files inside
                return fileList!![fileIndex++]
            }
        }

        /**
         * Bottom-up directory walk state.
         * When a directory is on the top of [state] stack, its files are iterated
         * and each subdirectory is pushed into [state] when reached. This happens until the files in the topmost directory are exhausted.
         * After that, the directory itself is visited.
         * */
        private inner class BottomUpDirectoryState(rootDir: File) : DirectoryState(rootDir) {
            private var rootVisited = false
            private var fileList: Array<File>? = null
            private var fileIndex = 0
            private var failed = false

            override fun step(): File? {
                // Find and visit all inner files
                if (!failed && fileList == null) {
                    // Checked only while fileList is null and not failed, so onEnter runs at most
                    // once per directory.
                    if (onEnter?.invoke(root) == false)
                        return null

                    // Get all files from a directory
                    fileList = root.listFiles()

                    if (fileList == null) {
                        onFail?.invoke(root, AccessDeniedException(root, reason = "Cannot list files in a directory"))
                        // failed keeps a null fileList from triggering onEnter and listFiles again
                        // on the next step.
                        failed = true
                    }
                }

                return when {
                    // A null fileList after a failure falls through to returning the root, then
                    // onLeave.
                    fileList?.let { fileIndex < it.size } ?: false ->
                        // First, iterate through all files inside
                        fileList!![fileIndex++]

                    !rootVisited -> {
                        // Then visit rootDir
                        rootVisited = true
                        root
                    }

                    else -> {
                        // Call onLeave for the root when it is finished
                        onLeave?.invoke(root)
                        null
                    }
                }
            }
        }

        // Iteration for a single file is a simple operation
        private inner class SingleFileState(rootFile: File) : WalkState(rootFile) {
            /**
             * A single start file is returned once; no directory callbacks are invoked for it.
             */
            private var visited = false

            override fun step(): File? {
                if (visited) {
                    return null
                } else {
                    visited = true
                    return root
                }
            }
        }
    }
}
