/*
 * One tutorial step: the image URL that Glide loads.
 */
package com.welvirio.data.tutorial.model

class TutorialImage(val url: String)
