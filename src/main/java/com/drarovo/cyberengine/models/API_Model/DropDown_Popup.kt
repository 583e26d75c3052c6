package com.drarovo.cyberengine.models.API_Model

/**
 * One entry of DropdownPopup's menu. The id must be an integer as text: it becomes the menu item id.
 */
class DropDown_Popup {
    var id: String? = null
    var title: String? = null
}
