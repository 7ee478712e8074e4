/*
 * Abstract base for the project tree's nodes. Subclasses supply children, names and type codes,
 * while the base keeps the parent link and builds a root-first path by walking parents. It also
 * orders nodes: two nodes of the same class sort by name ignoring case, and a BranchNode ranks
 * before a node of any other class.
 */
package com.torrolix.project;

import java.util.ArrayList;

public abstract class BaseNode implements Comparable
{
    public abstract int getChildCount();
    
    public abstract BaseNode getChildAt(int childIndex);
    
    public abstract int getIndex(BaseNode node);
    
    public BranchNode getParent()
    {
        return parent;
    }
    
    public BaseNode[] getPath()
    {
        BaseNode[] path;
        BaseNode   node;
        // pathList is one static list shared by every node and cleared on each call; the returned
        // array is copied out of it.
        pathList.clear();
        for (node = this; node != null; node = node.getParent()) {
            // Each parent is inserted at index 0, so the path runs root first: a file under D
            // under root R gives [R, D, file].
            pathList.add(0, node);
        }
        path = new BaseNode[pathList.size()];
        pathList.toArray(path);
        return path;
    }
    
    public abstract boolean isLeaf();
    
    protected void setParent(BranchNode parent)
    {
        this.parent = parent;
    }
    
    /*--------------------- Interface Comparable ------------------------*/ 

    public int compareTo(Object o)
    {
        if (o instanceof BaseNode) {
            return compareTo((BaseNode)o);
        }
        throw new ClassCastException();
    }    
    
    public int compareTo(BaseNode n)
    {   
        if (getClass() == n.getClass()) {
            // Names are upper-cased, so "abc" equals "ABC" and "b" sorts after "A".
            return getName().toUpperCase().compareTo(n.getName().toUpperCase());
        }
        
        // Classes differ: a BranchNode ranks first; otherwise this node ranks after the other.
        if (this instanceof BranchNode) {
            return -1;
        }
        
        return 1;
    }    
    /*--------------------- Abstract Methods ------------------------*/ 

    public abstract String getName();
    
    public abstract int getNodeType();
    
    public abstract String getNodeTypeName();

    /*--------------------- Other Methods ------------------------*/ 

    public String toString()
    {
        return getName();
    }
    
    /*--------------------- Fields ------------------------*/ 
    
    // the parent node of this node
    private BranchNode parent;
    
    // a util list used to build paths
    private static ArrayList pathList = new ArrayList();
    
    // types of nodes
    public static final int PROJ_TYPE      = 1;
    /**
     * BranchNode reports DIR_TYPE.
     */
    public static final int DIR_TYPE       = 2;
    /**
     * ProjectEntry reports FILE_TYPE.
     */
    public static final int FILE_TYPE      = 3;
}
