package compose.input

import kotlin.math.ceil

internal object TextMeasure {
  /**
   * Ten "H" characters.
   */
  val sampleText = "H".repeat(10)

  /**
   * Lays out [text] as a paragraph of unbounded width and returns its rounded-up
   * intrinsic width and height packed into a [Long].
   *
   * @param hPadding maximum number of lines of the paragraph
   */
  fun measureSize(
    style: k1.u_2,
    density: w1.b_2,
    resourceLoader: o1.c_2.a_2,
    text: String,
    hPadding: Int,
  ): Long {
    val p = r1.b_2(
      text,
      style,
      emptyList(),
      emptyList(),
      r1.e_2(null, resourceLoader, 1),
      density
    )
    // Infinite width lays the text out with no width constraint.
    val layout = r1.a_2(
      p,
      hPadding,
      false,
      Float.POSITIVE_INFINITY,
      )

    // Both sizes are rounded up, so 12.3 becomes 13 and the packed size never cuts off part of the
    // text.
    return d.b_2.c(p7.k0_2.c(ceil(p.a())), p7.k0_2.c(ceil(layout.height)))
  }
}
