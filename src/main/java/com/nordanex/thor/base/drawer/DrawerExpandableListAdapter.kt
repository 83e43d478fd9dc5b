/*
 * Adapts the drawer menu to an expandable list. Headers are the groups, and their children come
 * from childList under the header's id. Both kinds of row go through one binding step, which sets
 * the title and shows the icon only when one is given.
 */
package com.nordanex.thor.base.drawer

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.ImageView
import android.widget.TextView
import com.nordanex.thor.R
import com.nordanex.thor.base.drawer.MenuModel.MenuItemId
import com.nordanex.thor.util.extensions.visibilityFromBoolean

/**
 * The drawer menu: the headers are the groups, and the children of each are listed under its id.
 */
class DrawerExpandableListAdapter(
    private val context: Context,
    private val parentList: List<MenuModel>,
    private val childList: HashMap<MenuItemId, List<MenuModel>>
) : BaseExpandableListAdapter() {

    override fun getGroupCount() = parentList.size

    /**
     * A header with no entry in childList has no children, the same as a header with an empty
     * list.
     */
    override fun getChildrenCount(groupPosition: Int) = childList[parentList[groupPosition].id]?.size ?: 0

    override fun getGroup(groupPosition: Int) = parentList[groupPosition]

    /**
     * getValue throws for a missing id, but the list asks only for positions below
     * getChildrenCount, which is 0 in that case.
     */
    override fun getChild(groupPosition: Int, childPosition: Int) = childList.getValue(parentList[groupPosition].id)[childPosition]

    override fun getGroupId(groupPosition: Int) = groupPosition.toLong()

    /**
     * The ids are positions, so they change when the lists change; hasStableIds reports false to
     * match.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int) = childPosition.toLong()

    override fun hasStableIds() = false

    override fun isChildSelectable(groupPosition: Int, childPosition: Int) = true

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View =
        bind(convertView ?: inflate(R.layout.list_item_drawer_group, parent), getGroup(groupPosition))

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup): View =
        bind(convertView ?: inflate(R.layout.list_item_drawer_child, parent), getChild(groupPosition, childPosition))

    private fun inflate(layout: Int, parent: ViewGroup) = LayoutInflater.from(context).inflate(layout, parent, false)

    private fun bind(view: View, item: MenuModel): View {
        view.findViewById<TextView>(R.id.tv_menu_title).text = item.title
        view.findViewById<ImageView>(R.id.iv_menu_icon).apply {
            // Without an icon, a recycled row keeps its old image, but the next line hides it.
            item.iconRes?.let { setImageResource(it) }
            visibilityFromBoolean(item.iconRes != null)
        }
        return view
    }
}
