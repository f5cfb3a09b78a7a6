package unnamed

import kotlin.reflect.KType

internal class SerializerCache<T>(
  private val compute: (FilterValue<Any>, List<KType>) -> ParserTemplate<T>
) : TypeCreator<T> {
  private val cache = ClassValueCache<CacheHolder<T>>()

  // One holder per class, each caching results per list of type arguments
  override fun create(key: FilterValue<Any>, types: List<KType>): Result<ParserTemplate<T>> {
    // The key is reduced to its Java class, and the type-argument list picks the entry inside that
    // holder.
    return cache[key.toJavaClass()]
      .getOrSet { CacheHolder() }
      .computeIfAbsent(types) { compute(key, types) }
  }
}
