package start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start command (tools/start): runs the app from its launcher against stubs/ and reads
 * commands from standard input: tap <id or text>, type <id> <text>, back, wait <ms>, screen, quit.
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
                    "type" -> screen.type(words[1], words.getOrElse(2) { "" })
                    "back" -> screen.back()
                    "wait" -> screen.pause(words.getOrElse(1) { "1000" }.toLong())
                    "screen", "" -> {}
                    "quit" -> return
                    else -> println("commands: tap <id or text>, type <id> <text>, back, wait <ms>, screen, quit")
                }
                println(screen.describe())
            } catch (e: Exception) {
                println("! ${e.javaClass.simpleName}: ${e.message}")
            }
        }
    }
}
