/*
 * Runtime retention lets BaseFragment read the layout id by reflection.
 */
package com.welvirio.core.fragment

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ContentLayout(val layout: Int)
