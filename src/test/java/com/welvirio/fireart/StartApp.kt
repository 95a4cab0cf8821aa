/*
 * Renders the home screen to a PNG once its grid has finished loading. Its only check is that the
 * wait ends, so it also works as a smoke run of start-up.
 */
package com.welvirio.fireart

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start here: `mvn -q test -Dtest=StartApp -Dmaven.test.redirectTestOutputToFile=false`
 * runs MainActivity through the manifest's App, lets the home screen load and writes a picture of it.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val activity = startApp()
        // Loaded means every grid cell has hidden its shimmer placeholder. childCount > 0 is
        // checked first because all() over an empty range is true and would pass before any cells
        // exist.
        waitUntil {
            activity.screen()?.view != null && activity.grid().childCount > 0 && (0 until activity.grid().childCount)
                .all { activity.grid().getChildAt(it).findViewById<View>(R.id.shimmer_frame_layout).visibility == View.GONE }
        }
        val screen = activity.window.decorView
        // The NATIVE graphics mode on the class is what makes this draw real pixels rather than a
        // blank bitmap.
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        // The path is relative to the working directory, and it is made absolute so the printed
        // path can be opened directly.
        val file = File("target/home.png").absoluteFile
        // PNG is lossless, so the quality value of 100 is ignored by compress.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen: $file")
    }
}
