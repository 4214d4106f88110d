// The start command's host: starts the stub backend, points the app's host setting at it, then runs the app
// (App and MainActivity from the manifest) under Robolectric and drives it with steps read from a file or
// standard input, printing the visible texts and writing a PNG of the window after each step.
// It does only what Android and a finger would do; the app builds everything else itself.
package launcher

import org.junit.runner.JUnitCore
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import stubs.backend.StubBackend
import stubs.backend.putCategory
import stubs.backend.putTemplate
import stubs.backend.saveRespond
import java.io.File
import kotlin.system.exitProcess

fun main(args: Array<String>) {
    val backend = StubBackend()
    val port = backend.start()
    println("stub backend on http://127.0.0.1:$port")
    // What the backend holds before this session (its catalogue of categories and offer templates, users registered
    // earlier): launcher/backend.json.
    File("launcher/backend.json").takeIf { it.exists() }?.let { file ->
        val catalogue = StubBackend.JSON.parseToJsonElement(file.readText()).jsonObject
        catalogue.filterKeys { it !in setOf("//", "categories", "templates") }.forEach { (name, records) ->
            // A respond is kept as the stub keeps its own (under its offer), every other record under its id.
            records.jsonArray.forEach {
                if (name == "responds") backend.saveRespond(it.jsonObject) else backend.collection(name)[it.jsonObject["id"].toString()] = it.jsonObject
            }
        }
        catalogue["categories"]!!.jsonArray.forEach { backend.putCategory(backend.shape("ResponseCategory", it.jsonObject)) }
        catalogue["templates"]!!.jsonObject.forEach { (id, t) -> backend.putTemplate(id, backend.shape("ResponseTemplate", t.jsonObject)) }
        // What the backend creates in the session comes after what it holds (a new offer heads its client's list).
        backend.idsAfter(backend.store.values.flatMap { it.values }.maxOf { it["id"]?.toString()?.toLongOrNull() ?: 0L })
    }
    // The backend's setting of the oldest app version it serves (0: all): an app older than that is told to update.
    System.getProperty("stub.minAppVersion")?.let { stubs.backend.MIN_APP_VERSION = it.toInt() }
    System.setProperty(HostSettings.PORT_PROPERTY, port.toString())
    // The phone's messages: the codes the backend sends are shown to the person, and reach the app running in
    // Robolectric's class loader through the hand-over Session leaves (SMS_PROPERTY).
    stubs.backend.smsDelivery = { text ->
        println("(SMS on the phone) $text")
        @Suppress("UNCHECKED_CAST")
        (System.getProperties()[Session.SMS_PROPERTY] as? java.util.function.Consumer<String>)?.accept(text)
    }
    args.firstOrNull()?.let { System.setProperty(Session.STEPS_PROPERTY, File(it).absolutePath) }
    if (System.getProperty(Session.OUT_PROPERTY) == null) System.setProperty(Session.OUT_PROPERTY, "target/launcher")
    val result = JUnitCore.runClasses(Session::class.java)
    result.failures.forEach { println("FAILED: ${it.message}\n${it.trace}") }
    println("requests received: ${backend.received.size}")
    if (System.getProperty("launcher.debug") != null) backend.received.forEach { println("  $it") }
    backend.stop()
    // Robolectric leaves threads running: end the JVM here.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
