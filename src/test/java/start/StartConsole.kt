package start

import android.content.Intent
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (tools/start): runs the app from its launcher against stubs/ and reads
 * commands from standard input: tap <id or text>, type <id> <text>, back, wait <ms>, screen,
 * open <activity class> (e.g. the messaging prototypes, which the launcher doesn't reach), quit.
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
            val words = line.split(' ', limit = 3)
            try {
                when (words[0]) {
                    "tap" -> screen.tap(line.substringAfter(' '))
                    // type <id> <text>, or type "<label with spaces>" <text>
                    "type" -> Regex("""type\s+(?:"([^"]+)"|(\S+))\s*(.*)""").matchEntire(line)!!.groupValues
                        .let { g -> screen.type(g[1].ifEmpty { g[2] }, g[3]) }
                    "back" -> screen.back()
                    "open" -> screen.launch(Intent().setClassName(screen.activity, words[1]))
                    "wait" -> screen.pause(words.getOrElse(1) { "1000" }.toLong())
                    "screen", "" -> {}
                    "quit" -> return
                    else -> println("commands: tap <id or text>, type <id> <text>, back, wait <ms>, screen, open <activity class>, quit")
                }
                println(screen.describe())
            } catch (e: Exception) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }
}
