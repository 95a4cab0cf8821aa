/*
 * Plain holder for a category cell. Its companion hides the cell's shimmer placeholder, and the
 * adapter calls it from the image request listener.
 */
package com.welvirio.fireart.ui.category

import android.view.View
import com.welvirio.fireart.R
import com.facebook.shimmer.ShimmerFrameLayout

class CategoryViewHolder internal constructor(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

    companion object {
        fun hideShimmer(holder: CategoryViewHolder) {
            holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_frame_layout).visibility = View.GONE
        }

    }

}
