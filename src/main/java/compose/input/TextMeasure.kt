package compose.input

import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.ParagraphIntrinsics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import kotlin.math.ceil

internal object TextMeasure {
  /**
   * Ten "H" characters.
   */
  val sampleText = "H".repeat(10)

  /**
   * Lays out [text] as a paragraph of unbounded width and returns its rounded-up
   * intrinsic width and height as an [IntSize].
   *
   * @param hPadding maximum number of lines of the paragraph
   */
  fun measureSize(
    style: TextStyle,
    density: Density,
    resourceLoader: Font.ResourceLoader,
    text: String,
    hPadding: Int,
  ): IntSize {
    val p = ParagraphIntrinsics(
      text,
      style,
      emptyList(),
      emptyList(),
      density,
      resourceLoader
    )
    // Infinite width lays the text out with no width constraint.
    val layout = Paragraph(
      p,
      hPadding,
      false,
      Float.POSITIVE_INFINITY,
      )

    // Both sizes are rounded up, so 12.3 becomes 13 and the size never cuts off part of the
    // text.
    return IntSize(ceil(p.minIntrinsicWidth).toInt(), ceil(layout.height).toInt())
  }
}
