/*
 * Renders each list entry with the default list text and colours, then swaps in an icon from the
 * tree renderer so list and tree look alike.
 */
package com.torrolix.project;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Shows the nodes of the project list with the icons the tree uses: a leaf icon for an entry, a
 * folder icon for a directory.
 */
class IconListRenderer extends DefaultListCellRenderer
{
    IconListRenderer(DefaultTreeCellRenderer treeRenderer)
    {
        this.treeRenderer = treeRenderer;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index,
                                                  boolean isSelected, boolean cellHasFocus)
    {
        // The super call sets the text and selection colours; only the icon is changed after it.
        super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        // Every value in the list has to be a BaseNode, or the cast throws ClassCastException; the
        // renderer itself is the component returned.
        setIcon(((BaseNode)value).isLeaf() ? treeRenderer.getLeafIcon()
                                           : treeRenderer.getClosedIcon());
        return this;
    }

    private DefaultTreeCellRenderer treeRenderer;
}
