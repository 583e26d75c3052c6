/*
 * Shows a PopupMenu of DropDown_Popup entries anchored to a view, or an OK alert reading "List Is
 * Empty" when there are none. On a click, the anchor, if it is a TextView, shows the chosen title
 * and keeps the item id as a string in its tag. The second overload also passes the title and id
 * to a DoMyWork callback.
 */
package com.drarovo.cyberengine.utilities

import android.app.Activity
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import com.drarovo.cyberengine.models.API_Model.DropDown_Popup

class DropdownPopup{
    companion object {
        fun showDropDown(view: View,list:ArrayList<DropDown_Popup>,context:Activity){
            if(list.size==0){
                Utils.showAlertDialogOk(context, "List Is Empty")
            }else {
                val popup = PopupMenu(context,view)
                for (i in 0 until list.size) {
                    // Each entry's id becomes the menu item id, which is read back on click; using
                    // the index as the order keeps the list's order.
                    popup.menu.add(0,list.get(i).id!!.toInt(),i,list.get(i).title.toString())
                }
                popup.show()
                popup.setOnMenuItemClickListener { item ->
                    try {
                        val paratext = view as TextView
                        paratext.setText(item?.title)
                        paratext.tag = item?.itemId.toString()
                    } catch (e: Exception) {
                        // Selection is ignored when the anchor view cannot show it
                    }
                    // Returning true marks the click as handled.
                    true
                }
            }
        }

        fun showDropDown(view: View,list:ArrayList<DropDown_Popup>,context:Activity,mDoMyWork: DoMyWork){
            if(list.size==0){
                Utils.showAlertDialogOk(context, "List Is Empty")
            }else {
                val popup = PopupMenu(context,view)
                for (i in 0 until list.size) {
                    popup.menu.add(0,list.get(i).id!!.toInt(),i,list.get(i).title.toString())
                }
                popup.show()
                popup.setOnMenuItemClickListener { item ->
                    try {
                        val paratext = view as TextView
                        paratext.setText(item?.title)
                        paratext.tag = item?.itemId.toString()
                        // These calls come after the cast, so a non-TextView anchor never reaches
                        // the callback.
                        mDoMyWork.getSelectValues(item?.title as String)
                        mDoMyWork.getSelectValuesID(item?.itemId.toString())
                    } catch (e: Exception) {
                        // Selection is ignored when the anchor view cannot show it
                    }
                    true
                }
            }
        }
    }

    /**
     * Receives the selected title and the id as a string, in that order.
     */
    interface DoMyWork{
        fun getSelectValues(values:String)
        fun getSelectValuesID(value:String)
    }
}
