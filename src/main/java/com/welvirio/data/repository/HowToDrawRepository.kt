/*
 * Loads the tutorial catalogue from a bundled JSON asset, caches the parsed result, and marks
 * tutorials locked unless they were unlocked on this device. init must run before any load. A load
 * reads on whatever scheduler subscribes to it. unlock drops the cache, so the next load reads the
 * file again and recomputes isLock.
 */
package com.welvirio.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.welvirio.data.model.entity.CategoryEntity
import com.welvirio.data.model.entity.HowToDrawEntity
import com.welvirio.data.model.entity.TutorialEntity
import com.welvirio.data.tutorial.model.TutorialImage
import io.reactivex.Single
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the catalogue that ships in the assets; unlocked tutorials are kept in preferences.
 */
object HowToDrawRepository {
    private const val CATALOGUE = "catalogue.json"
    /**
     * Prefixed to each image path so that the URL points into the app's assets.
     */
    private const val ASSET_URL = "file:///android_asset/"

    private lateinit var context: Context
    private lateinit var unlocked: SharedPreferences

    /**
     * Volatile because loads may run on a background thread while other calls clear it.
     */
    @Volatile
    private var cache: HowToDrawEntity? = null

    fun init(context: Context) {
        this.context = context
        unlocked = context.getSharedPreferences("unlocked_tutorials", Context.MODE_PRIVATE)
        // After a new context, the next load reads the file again.
        cache = null
    }

    /**
     * With [fromCache] the catalogue read last is reused while no unlock has changed it.
     */
    fun loadCategories(fromCache: Boolean): Single<HowToDrawEntity> = Single.fromCallable {
        // Without fromCache the file is read again, and the result replaces the cache.
        cache?.takeIf { fromCache } ?: read().also { cache = it }
    }

    fun getHowToDraw(fromCache: Boolean) = loadCategories(fromCache)

    fun unlock(info: TutorialEntity) {
        unlocked.edit().putBoolean(info.id, true).apply()
        cache = null
    }

    private fun read(): HowToDrawEntity {
        val json = context.assets.open(CATALOGUE).bufferedReader().use { JSONObject(it.readText()) }
        return HowToDrawEntity(json.getJSONArray("categories").objects().map { category ->
            CategoryEntity(category.getString("title"), category.getJSONArray("tutorials").objects().map {
                val id = it.getString("id")
                val images = it.getJSONArray("images")
                // A missing locked key counts as unlocked, and a stored unlock for this id clears
                // a locked one.
                TutorialEntity(
                    id,
                    it.getString("name"),
                    (0 until images.length()).map { i -> TutorialImage(ASSET_URL + images.getString(i)) },
                    it.optBoolean("locked") && !unlocked.getBoolean(id, false)
                )
            })
        })
    }

    private fun JSONArray.objects() = (0 until length()).map { getJSONObject(it) }
}
