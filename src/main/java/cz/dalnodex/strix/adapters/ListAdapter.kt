package cz.dalnodex.strix.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cz.dalnodex.strix.R
import cz.dalnodex.strix.models.BaseItem

/**
 * The adapter keeps this list by reference and does not copy it, so changes to the list show only
 * after a notify call.
 */
class ListAdapter(private val dataSet: ArrayList<BaseItem>) :
    RecyclerView.Adapter<ListAdapter.ViewHolder>() {

    /**
     * While null, taps on rows do nothing.
     */
    var onItemClick: ((BaseItem) -> Unit)? = null
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val textView: TextView = view.findViewById(R.id.tvText)

        init {
            // Define click listener for the ViewHolder's View
            itemView.setOnClickListener {
                // The position is read when the tap happens, not when the row was bound, so the
                // item given matches the row's current place in the list; a row being removed has
                // none and is ignored.
                if (adapterPosition != RecyclerView.NO_POSITION) onItemClick?.invoke(dataSet[adapterPosition])
            }
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {

        // Create a new view, which defines the UI of the list item
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.text_row_item, viewGroup, false)

        return ViewHolder(view)
    }


    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        viewHolder.textView.text = dataSet[position].nazev
    }

    /**
     * The count is read from the list on every call.
     */
    override fun getItemCount() = dataSet.size


}
