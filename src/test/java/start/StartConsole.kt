package start

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (tools/start): runs the app from its launcher against stubs/ and reads
 * commands from standard input: tap <id or text>, type <id> <text>, enter <id>, scroll <id or text>
 * [screens], swipe <id> [pages], back, rotate, wait <ms>, screen, open <activity class> (e.g. the
 * messaging prototypes, which the launcher doesn't reach), quit.
 * Not a test: surefire runs only *Test classes.
 */
@RunWith(RobolectricTestRunner::class)
class StartConsole {
    @Test
    fun run() {
        val screen = Screen().launch()
        println(screen.describe())
        val input = System.`in`.bufferedReader()
        while (true) {
            print("> ")
            System.out.flush()
            val line = input.readLine()?.trim() ?: break
            // <command> <target> <rest>, the target one word or "a label with spaces"
            val (target, rest) = Regex("""\S+\s+(?:"([^"]+)"|(\S+))\s*(.*)""").matchEntire(line)?.groupValues
                ?.let { g -> g[1].ifEmpty { g[2] } to g[3] } ?: ("" to "")
            try {
                when (line.substringBefore(' ')) {
                    "tap" -> screen.tap(line.substringAfter(' '))
                    "type" -> screen.type(target, rest)
                    "enter" -> screen.enter(target)
                    "scroll" -> screen.scroll(target, rest.ifEmpty { "1" }.toInt())
                    "swipe" -> screen.swipe(target, rest.ifEmpty { "1" }.toInt())
                    "back" -> screen.back()
                    "rotate" -> screen.rotate()
                    "open" -> screen.launch(Intent().setClassName(screen.activity, target))
                    "wait" -> screen.pause(target.ifEmpty { "1000" }.toLong())
                    "screen", "" -> {}
                    "quit" -> return
                    else -> println("commands: tap <id or text>, type <id> <text>, enter <id>, scroll <id or text> [screens], swipe <id> [pages], back, rotate, wait <ms>, screen, open <activity class>, quit")
                }
                println(screen.describe())
            } catch (e: Exception) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }
}
