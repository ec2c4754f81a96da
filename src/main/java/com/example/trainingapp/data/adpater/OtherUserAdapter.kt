/*
 * Lists names from a caller-supplied mutable list and lets each row delete its user. addUser and
 * removeUser edit that same list in place, call onUserListChanged, and then send the matching
 * insert or remove notification.
 */
package com.example.trainingapp.data.adpater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.example.trainingapp.R
import com.example.trainingapp.data.model.OtherUser

class OtherUserAdapter(
    private val userList: MutableList<OtherUser>,
    private val onUserListChanged: () -> Unit
) :
    RecyclerView.Adapter<OtherUserAdapter.UserViewHolder>() {

    class UserViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val name: TextView = itemView.findViewById(R.id.nameTextView)
        val deleteButton: ImageView = itemView.findViewById(R.id.deleteButton)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.other_participant_item_view, parent, false)
        return UserViewHolder(view)
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        val item = userList[position]
        holder.name.text = item.name
        holder.deleteButton.setOnClickListener {
            // The position is read at tap time rather than taken from bind, because the bind
            // position goes stale once earlier rows are removed; NO_POSITION, while the row is
            // leaving the adapter, skips the delete.
            val currentPosition = holder.bindingAdapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                removeUser(currentPosition)
                Toast.makeText(holder.itemView.context, "User deleted", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun getItemCount(): Int = userList.size

    fun removeUser(position: Int) {
        userList.removeAt(position)
        // The callback runs after the list has changed, so it already sees the new size.
        onUserListChanged()
        notifyItemRemoved(position)
    }

    fun addUser(user: OtherUser) {
        userList.add(user)
        onUserListChanged()
        // This is the index of the appended user, for example 3 when the list grew from 3 to 4.
        notifyItemInserted(userList.size - 1)
    }
}
