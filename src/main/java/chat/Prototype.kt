package chat

/**
 * onClick has no equality of its own, so two copies are equal only when they share the same lambda
 * instance.
 */
private data class Prototype(
  // String resource id of the title
  @JvmField val title: Int,
  @JvmField val onClick: () -> Unit
)
