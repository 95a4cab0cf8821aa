/*
 * Replaces the adapter's whole item list with each emitted tutorial list, then asks it to redraw
 * every row.
 */
package com.welvirio.fireart.ui.howtodraw.dialog

import androidx.lifecycle.Observer
import com.welvirio.fireart.ui.drawing.howtodraw.dialog.adapter.TutorialsAdapter
import com.welvirio.fireart.ui.drawing.howtodraw.viewmodel.TutorialItem

internal class ItemsObserver(
        private val adapter: TutorialsAdapter
) : Observer<List<TutorialItem>> {
    override fun onChanged(items: List<TutorialItem>) {
        adapter.items.clear()
        adapter.items.addAll(items)
        adapter.notifyDataSetChanged()
    }
}
