package com.welvirio.fireart

object AppResources {
	object IdRes {
		val back_button = R.id.back_button
		val cardView_container = R.id.cardView_container
		val image = R.id.image
		val image1 = R.id.image1
		val image2 = R.id.image2
		val left_button = R.id.left_button
		val lock = R.id.lock
		val mirror_button = R.id.mirror_button
		val name = R.id.name
		val picture_name = R.id.picture_name
		val progress_bar = R.id.progress_bar
		val rate_app_title = R.id.rate_app_title
		val rate_button = R.id.rate_button
		val recycler_view = R.id.recycler_view
		val right_button = R.id.right_button
		val send_feedback_button = R.id.send_feedback_button
		val shimmer = R.id.shimmer
		val shimmer_frame_layout = R.id.shimmer_frame_layout
		val stars_container = R.id.stars_container
		val tab_layout = R.id.tab_layout
		val toolbar = R.id.toolbar
		val toolbar_title = R.id.toolbar_title
		val view_pager = R.id.view_pager
		val widget_rate = R.id.widget_rate
	}
}
