package start

import app.state.AppState
import app.state.AppStore
import app.util.AppPrefs.PrefKey
import com.google.gson.JsonParser
import org.junit.Assert.fail
import stubs.server.StubServer
import java.net.HttpURLConnection
import java.net.URL

/** Runs what is due until [check] holds (10 s at most), else fails with the screen shown. */
fun Screen.waitFor(check: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    // check runs once more after the deadline, so a condition that holds on the last settle still
    // passes.
    while (!check() && System.currentTimeMillis() < end) settle(2)
    if (!check()) fail(describe())
}

/** Scrolls the list holding [id] until the last [id] shown is the next row's, as a user scrolls to the next card. */
fun Screen.scrollToNext(id: String) {
    val current = find(id)
    // !== compares identity: find returns another view once a later row holds the last [id]. Gives
    // up after 20 scrolls.
    repeat(20) { if (find(id) !== current) return; scroll(id) }
    fail(describe())
}

/** Waits for the list [list] to show rows, then taps its first row, as a user picks a suggestion. */
fun Screen.tapFirstRow(list: String) {
    val rows = find(list) as androidx.recyclerview.widget.RecyclerView
    waitFor { (rows.adapter?.itemCount ?: 0) > 0 }
    // Settles so the counted rows are laid out; otherwise findViewHolderForAdapterPosition(0) can
    // give null.
    settle()
    rows.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    settle()
}

/**
 * A registered visitor as the code sign-in leaves it: signs [phone] up on the stub with its SMS
 * code and stores the identity cookie where the app keeps it after sign-in (before launch).
 */
fun signIn(phone: String) {
    val stub = StubServer.start()
    // Reset before sign-up so each test signs up on an empty stub.
    stub.reset()
    val number = """{"number":"$phone","regionCode":"FR"}"""
    post(stub, "v7.0/visitors/sign-up", """{"phone":$number,"culture":"fr-FR"}""")
    // The SMS code is read from the stub, which recorded the code it would have sent.
    val answer = post(stub, "v7.0/visitors/registered/sign-in-with-phone-code", """{"phone":$number,"code":"${stub.lastSmsCode(phone)}"}""")
    PrefKey.PREFS_TOKEN_IDENTITY.setString(JsonParser.parseString(answer).asJsonObject
        .getAsJsonObject("result").getAsJsonObject("identityCookie").get("value").asString)
}

private fun post(stub: StubServer, path: String, body: String): String {
    val c = URL(stub.apiBaseUrl() + path).openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.setRequestProperty("Content-Type", "application/json")
    c.outputStream.use { it.write(body.toByteArray()) }
    // For a 4xx or 5xx answer getInputStream throws IOException, which fails the calling test.
    return c.inputStream.bufferedReader().use { it.readText() }
}

/** The `result` of a GET on the stub as the signed-in visitor (what the backend holds for them). */
fun stubGet(path: String): com.google.gson.JsonElement {
    val c = URL(StubServer.start().apiBaseUrl() + path).openConnection() as HttpURLConnection
    // The identity token from the prefs goes out as the cookie value.
    c.setRequestProperty("Cookie", ".AspNet.SharedCookie=" + PrefKey.PREFS_TOKEN_IDENTITY.getString())
    return JsonParser.parseString(c.inputStream.bufferedReader().use { it.readText() }).asJsonObject.get("result")
}

/** A new process's store: the app-wide store outlives a test, and the next test's app would save its visitor. */
fun forgetVisitor() {
    // the store's setter is private: its field is set as the store was built, with no visitor
    org.rekotlin.Store::class.java.getDeclaredField("state").apply { isAccessible = true }.set(AppStore.store, AppState())
}
