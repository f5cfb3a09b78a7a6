/*
 * Plain wrapper that carries a list of Post values together.
 */
package unnamed

class PostsHolder(val posts: List<Post>)
