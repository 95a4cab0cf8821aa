/*
 * The catalogue as read from the assets: categories in file order, each with a title and its
 * tutorials.
 */
package com.welvirio.data.model.entity

import com.welvirio.data.tutorial.model.TutorialImage

class HowToDrawEntity(val categories: List<CategoryEntity>)

class CategoryEntity(val title: String, val howToDraws: List<TutorialEntity>) {
    fun category() = title
}

/**
 * One tutorial: its steps in order. [isLock] already counts the unlocks kept on this device.
 */
class TutorialEntity(val id: String, val name: String, val images: List<TutorialImage>, val isLock: Boolean)
