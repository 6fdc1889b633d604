package chat

/**
 * onClick has no equality of its own, so two copies are equal only when they share the same lambda
 * instance.
 */
data class Prototype(
  // String resource id of the title
  @JvmField val title: Int,
  @JvmField val onClick: () -> Unit
)
