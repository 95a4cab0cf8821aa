/*
 * Lets one zoomable image view pass its current zoom and pan transform to another through a shared
 * Matrix.
 */
package com.welvirio.betbe.hacked_photoview_no_fling

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet

/**
 * A PhotoView whose zoom can be carried over to another one.
 */
class PhotoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    uk.co.senab.photoview.PhotoView(context, attrs) {

    /**
     * Matrix.set copies the values into the caller's matrix.
     */
    fun copyMatrixTo(matrix: Matrix) {
        matrix.set(displayMatrix)
    }

    fun applyMatrix(matrix: Matrix) {
        setDisplayMatrix(matrix)
    }
}
