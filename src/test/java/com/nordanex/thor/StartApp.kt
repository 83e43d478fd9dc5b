package com.nordanex.thor

import android.graphics.Bitmap
import android.graphics.Canvas
import com.nordanex.thor.testing.AppTest
import org.junit.Test
import org.junit.runner.JUnitCore
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.system.exitProcess

/**
 * The start command (see README): launches MainActivity with the backend stand-in running,
 * prints the texts of the first screen and writes its picture to target/start-screen.png.
 * Not a test: surefire does not pick it up by its name.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {

    @Test
    fun start() {
        // A new install's first start, as the host would give it: the onboarding comes first.
        app.getSharedPreferences("thor", android.content.Context.MODE_PRIVATE).edit().remove("onboardingShown").commit()
        launch()
        println("Screen: ${screen.javaClass.simpleName}")
        texts().forEach { println("  $it") }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start-screen.png")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(StartApp::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
