/*
 * Shows a card for each entry in items and reports taps as adapter positions through clicks;
 * callers fill items and notify the adapter themselves.
 */
package com.welvirio.fireart.ui.drawing.howtodraw.dialog.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.welvirio.core.extensions.inflate
import com.welvirio.fireart.R
import com.welvirio.fireart.ui.drawing.howtodraw.viewmodel.TutorialItem

/**
 * A card per tutorial with its last step as preview and a lock mark while it is locked.
 */
class TutorialsAdapter : RecyclerView.Adapter<TutorialsAdapter.Holder>() {
    val items = mutableListOf<TutorialItem>()
    /**
     * Set from the click listener; observers receive the latest tapped position.
     */
    val clicks = MutableLiveData<Int>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(parent.inflate(R.layout.item_tutorial, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.itemView.findViewById<TextView>(R.id.name).text = item.info.name
        holder.itemView.findViewById<View>(R.id.lock).visibility =
            if (item.isLock) View.VISIBLE else View.GONE
        // Every tutorial needs at least one image, because last() throws on an empty list.
        Glide.with(holder.itemView)
            .load(item.info.images.last().url)
            .into(holder.itemView.findViewById<ImageView>(R.id.image))
        // The position is read at tap time, so it stays right after items move; the listener is
        // set again on each bind.
        holder.itemView.setOnClickListener { clicks.value = holder.bindingAdapterPosition }
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
