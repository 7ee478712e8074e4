/*
 * Base for childless nodes: a leaf with zero children, null for any child index and -1 from any
 * index lookup.
 */
package com.torrolix.project;

public abstract class LeafNode extends BaseNode
{
    /*--------------------- BaseNode Methods ------------------------*/ 

    public boolean isLeaf()
    {
        return true;
    }
    
    public BaseNode getChildAt(int childIndex)
    {
        return null;
    }
    
    public int getChildCount()
    {
        return 0;
    }
    
    public int getIndex(BaseNode node)
    {
        return -1;
    }
}
