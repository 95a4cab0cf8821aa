/*
 * Gives fragments their layout from a class annotation, and a list of subscriptions that ends with
 * each view.
 */
package com.welvirio.core.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.reactivex.disposables.Disposable

/**
 * Inflates the layout named by the subclass's [ContentLayout]; what is added to [disposables] is
 * disposed with the view.
 */
abstract class BaseFragment : Fragment() {
    val disposables = mutableListOf<Disposable>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(javaClass.getAnnotation(ContentLayout::class.java)!!.layout, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        disposables.forEach { it.dispose() }
        // Clearing lets the same fragment, when its view is built again, start with an empty list.
        disposables.clear()
    }
}
