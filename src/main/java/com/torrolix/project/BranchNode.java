package com.torrolix.project;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JList;

/**
 * Directory node. Children stay sorted in nodeList and are also indexed by name in nodeMap, so
 * both must be updated together.
 */
public class BranchNode extends BaseNode
{   
    /*--------------------- Constructors ------------------------*/ 
    
    public BranchNode(String name)
    {
        this.name = name;
    }
    
    /*--------------------- BaseNode Methods ------------------------*/ 

    public BaseNode getChildAt(int childIndex)
    {
        return (BaseNode)nodeList.get(childIndex);
    }
    
    public int getChildCount()
    {
        return nodeList.size();
    }
    
    public int getIndex(BaseNode node)
    {
        return nodeList.indexOf(node);
    }
    
    public boolean isLeaf()
    {
        return false;
    }
    
    /*--------------------- BranchNode Specific Methods ------------------------*/ 

    public int add(BaseNode node)
    {
        // find INDEX in sorted nodeList
        int index = Collections.binarySearch(nodeList, node);        
        // Assumes no existing child compares equal. An absent key yields -(insertion point)-1, so
        // -3 becomes index 2, which keeps nodeList sorted.
        index = -index - 1;
        nodeList.add(index, node);
        // Names are the map key, so a later child with the same name replaces the earlier one in
        // the map.
        nodeMap.put(node.getName(), node);
        node.setParent(this);
        return index;
    }
    
    public int remove(BaseNode node)
    {
        // Precondition: node must be a child. Otherwise indexOf gives -1 and Vector.remove(-1)
        // throws.
        int index = nodeList.indexOf(node);
        nodeList.remove(index);
        nodeMap.remove(node.getName());
        node.setParent(null);
        return index;
    }
    
    public BaseNode get(String name)
    {
        return (BaseNode)nodeMap.get(name);
    }
    
    public String getName()
    {
        return name;
    }
    
    /**
     * Created lazily on first request. It has a null name and links back to this node through
     * dirNode; for an ordinary directory node, getDirNode returns null.
     */
    public BranchNode getEntriesNode()
    {
        if (entriesNode == null) {
            entriesNode = new BranchNode(null);
            entriesNode.dirNode = this;
        }
        return entriesNode;
    }
    
    public BranchNode getDirNode()
    {
        return dirNode;
    }
    
    public void setListDataFor(JList list)
    {
        list.setListData(nodeList);
    }

    /*--------------------- Overridden Methods ------------------------*/ 

    public int getNodeType()
    {
        return DIR_TYPE;
    }
    
    public String getNodeTypeName()
    {
        return "Directory";
    }
    
    /*--------------------- Fields ------------------------*/ 
    
    // the list of child nodes
    protected Vector nodeList = new Vector();
    
    // a map of node names and the corresponding nodes
    private HashMap nodeMap = new HashMap();
    
    // name of this entry
    private String name;
    
    // a node of all the entries in this dir node
    private BranchNode entriesNode;
    
    // if this represents an entry node then this is a link to the
    // corresponding dir node on the same level
    private BranchNode dirNode;
}
