package com.quanetor.livetv.aapkiadalatandroidtv.presenters

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.leanback.widget.BaseCardView
import androidx.leanback.widget.Presenter
import com.quanetor.livetv.aapkiadalatandroidtv.bean.ItemsItem

/**
 * Base for leanback card presenters over ItemsItem rows; subclasses create the card view and fill
 * it.
 */
abstract class AbstractCardPresenter<T : BaseCardView>(val context: Context) : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(onCreateView())
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Any item that is not an ItemsItem throws ClassCastException here, so rows using this
        // presenter must hold only ItemsItem.
        val itemsItem = item as ItemsItem
        onBindViewHolder(itemsItem, viewHolder.view as T)

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        onUnbindViewHolder(viewHolder.view as T)
    }

    /**
     * Called when a [ViewHolder] creates a new [BaseCardView].
     */
    protected abstract fun onCreateView(): View

    /**
     * Called when a [ViewHolder] binds an [ItemsItem] to a [BaseCardView].
     */
    abstract fun onBindViewHolder(card: ItemsItem?, cardView: T?)

    /**
     * Called when a [ViewHolder] unbinds an [ItemsItem] from a [BaseCardView].
     */
    fun onUnbindViewHolder(cardView: T) {}

    companion object {
        private val TAG = "AbstractCardPresenter"
    }
}
