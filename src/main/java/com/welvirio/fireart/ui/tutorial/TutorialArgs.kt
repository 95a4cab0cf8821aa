/*
 * Wraps a Bundle holding the category and tutorial numbers; the second constructor builds that
 * Bundle, and a missing key reads as 0.
 */
package com.welvirio.fireart.ui.tutorial

import android.os.Bundle

class TutorialArgs(val bundle: Bundle) {
    val categoryNumber: Int = bundle.getInt("CATEGORY_NUMBER")
    val tutorialNumber: Int = bundle.getInt("TUTORIAL_NUMBER")

    constructor(categoryNumber: Int, tutorialNumber: Int) : this(Bundle().apply {
        putInt("CATEGORY_NUMBER", categoryNumber)
        putInt("TUTORIAL_NUMBER", tutorialNumber)
    })
}
