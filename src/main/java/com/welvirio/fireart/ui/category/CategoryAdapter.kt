/*
 * Binds a fixed list of categories into grid cells. Each cell shows the category title and loads,
 * with Glide, the last image of the category's first how-to-draw, keeping a shimmer placeholder
 * visible until the request listener hides it. Taps are published through selectedPosition, which
 * the owning screen observes.
 */
package com.welvirio.fireart.ui.category

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welvirio.data.model.entity.CategoryEntity
import com.welvirio.betbe.util.FunctionRequestListener
import com.welvirio.core.extensions.inflate
import com.welvirio.fireart.R
import com.facebook.shimmer.ShimmerFrameLayout

class CategoryAdapter(private val categories:List<CategoryEntity>)
        : RecyclerView.Adapter<CategoryViewHolder>() {

    /**
     * Holds the last tapped adapter position. Because postValue is used, observers get it on the
     * main thread, and only the latest value arrives if several taps come before delivery.
     */
    val selectedPosition = MutableLiveData<Int>()

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val item = categories[position]

        // Made visible on every bind because a recycled holder may still have the shimmer hidden
        // from an earlier load.
        holder.itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_frame_layout).visibility = View.VISIBLE

        holder.itemView.findViewById<TextView>(R.id.name).text = item.title

        // Needs at least one how-to-draw with at least one image, since first() and last() throw
        // on empty lists.
        val smallWallpaper = item.howToDraws.first().images.last()

        // Clearing first cancels any request still pending for a recycled view, so an earlier load
        // cannot finish into this cell.
        Glide
            .with(holder.itemView)
            .clear(holder.itemView.findViewById<ImageView>(R.id.image))
        Glide
                .with(holder.itemView)
                .load(smallWallpaper.url)
                .addListener(FunctionRequestListener {
                    CategoryViewHolder.hideShimmer(
                        holder
                    )
                })
                .into(holder.itemView.findViewById<ImageView>(R.id.image))

        holder.itemView.setOnClickListener {
            selectedPosition.postValue(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
            parent.inflate(R.layout.item_category, false)
        )
    }

}
