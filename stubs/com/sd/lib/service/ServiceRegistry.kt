/*
 * Stand-in for the com.sd.lib service library (served by no registry here): a service locator.
 * A service is bound per interface and tag, to a factory or to an implementation class, and is
 * created once, on the first get.
 */
package com.sd.lib.service

object ServiceRegistry {
  private val factories = HashMap<String, () -> Any>()
  private val instances = HashMap<String, Any>()

  private fun key(clazz: Class<*>, tag: String) = clazz.name + "#" + tag

  /** Binds [clazz] under [tag] to [factory]; a binding made before is replaced. */
  @JvmStatic
  @JvmOverloads
  @Synchronized
  fun <T : Any> registerFactory(clazz: Class<T>, tag: String = "", factory: () -> T) {
    factories[key(clazz, tag)] = factory
    instances.remove(key(clazz, tag))
  }

  /**
   * Binds every interface that [impl] implements to it. A Kotlin object is served as its
   * instance, any other class is created through its no-arg constructor.
   */
  @JvmStatic
  @Synchronized
  fun registerImpl(impl: Class<*>) {
    val factory = {
      runCatching { impl.getField("INSTANCE").get(null) }.getOrNull()
        ?: impl.getDeclaredConstructor().newInstance()
    }
    val shared = lazy(factory)
    impl.interfaces.forEach {
      factories[key(it, "")] = { shared.value }
      instances.remove(key(it, ""))
    }
  }

  /** The service bound to [clazz] under [tag]; throws when none is bound. */
  @JvmStatic
  @JvmOverloads
  fun <T> get(clazz: Class<T>, tag: String = ""): T {
    val key = key(clazz, tag)
    val factory = synchronized(this) {
      instances[key]?.let { return clazz.cast(it) }
      factories[key] ?: throw IllegalStateException("no service bound to ${clazz.name} with tag '$tag'")
    }
    val service = factory()
    return synchronized(this) { clazz.cast(instances.getOrPut(key) { service }) }
  }
}
