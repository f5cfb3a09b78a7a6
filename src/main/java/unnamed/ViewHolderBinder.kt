/*
 * Adds no members beyond those of CommentsDependencies.
 */
package unnamed

interface ViewHolderBinder : CommentsDependencies {
}
