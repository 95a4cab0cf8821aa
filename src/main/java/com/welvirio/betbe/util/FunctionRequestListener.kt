/*
 * Hooks a plain callback onto a Glide request's success, for callers that only need to know an
 * image arrived.
 */
package com.welvirio.betbe.util

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Runs the function once Glide has the image; Glide then sets it as usual.
 */
class FunctionRequestListener<T>(private val function: () -> Unit) : RequestListener<T> {
    /**
     * The function is not run on failure; returning false leaves Glide's normal error handling in
     * place.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>?, isFirstResource: Boolean) = false

    override fun onResourceReady(
        resource: T?, model: Any?, target: Target<T>?, dataSource: DataSource?, isFirstResource: Boolean
    ): Boolean {
        function()
        return false
    }
}
