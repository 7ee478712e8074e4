package com.torrolix.project;

import com.torrolix.util.Utilities;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** A list of the project file entries.  All of the entries are stored in
 *  a map, so that they can be quickly searched.
 */

public class ProjectEntryList
   implements TreeModel
{
   /** Constructor.
    *  @param proj The associated project
    */

   public ProjectEntryList(Project proj)
   {
      // The root node is built first so that every tree path starts at the project node.
      rootNode = new ProjectNode(proj);
      // The entries field starts out null, and clearEntries installs the first empty map; lookups
      // and adds would fail without this call.
      clearEntries();
   }

   /** Create an entry, and optionally assign a new ID to it.
    *  @param entryName The name of the entry
    *  @param assignID Whether or not to assign an ID to the entry
    */

   public ProjectEntry createEntry(String entryName, boolean assignID)
   {
      // Only an assigned ID advances lastID. The new entry is not added to this list; a later
      // addEntry call does that.
      return assignID ? new ProjectEntry(entryName, getNextID())
                      : new ProjectEntry(entryName);
   }

   /** Add an entry.
    *  @param entry The entry to add
    */

   protected void addEntry(ProjectEntry entry)
   {
      String name = entry.getFullName();

      // With a duplicate full name, the entry stored first stays in the map, yet the tree step
      // below still runs for the new one.
      if (!entries.containsKey(name))
         entries.put(name, entry);

      // addEntry(entry, branch) skips a leaf whose file name is already present, so a duplicate
      // does not produce a second tree leaf either.
      addToTree(entry);
   }

   /** Get an entry.
    *  @param entryName The entry to get
    */

   public ProjectEntry getEntry(String entryName)
   {
      return (ProjectEntry)entries.get(entryName);
   }

   /** Remove an entry.
    *  @param entryName The name of the entry to remove
    */

   public ProjectEntry removeEntry(String entryName)
   {
      ProjectEntry entry = (ProjectEntry)entries.remove(entryName);
      // A name that is not in the list has nothing in the tree either.
      if (entry != null)
         removeFromTree(entry);
      return entry;
   }

   /** Add an entry to the tree.
    *  @param entry The entry to add
    */

   private void addToTree(ProjectEntry entry)
   {
      String filePath = entry.getFilePath();
      BranchNode branchNode = rootNode;
      // Every separator in the path starts a new level, and the final segment also becomes a
      // branch. For "src/util" the result is root > src > util, and the entry hangs under util.
      char sep = Utilities.getFileSeparator(filePath);
      int sepLoc;

      while ((sepLoc = filePath.indexOf(sep)) != -1)
      {
         String pathPart = filePath.substring(0, sepLoc);
         filePath = filePath.substring(sepLoc + 1);
         branchNode = addBranchNode(pathPart, branchNode);
      }

      branchNode = addBranchNode(filePath, branchNode);
      addEntry(entry, branchNode);
   }

   /** Add a branch node to the tree.
    *  @param pathPart The path part represented by the node
    *  @param parent The parent of the node
    *  @return The node that was added
    */

   private BranchNode addBranchNode(String pathPart, BranchNode parent)
   {
      // A child with the same name is reused, so entries in one directory share their branches.
      // That child must be a BranchNode, or the cast throws.
      BaseNode base = parent != null ? parent.get(pathPart) : null;
      BranchNode branch;

      if (base != null)
         branch = (BranchNode)base;
      else
      {
         branch = new BranchNode(pathPart);
         addNode(parent, branch);
      }

      return branch;
   }

   /** Add an entry node to the tree.
    *  @param entry The entry to add
    *  @param parent The parent of the entry
    */

   private void addEntry(ProjectEntry entry, BranchNode parent)
   {
      // Entries hang off the branch's entries node, not off the branch itself. A file name already
      // under that node is not added again.
      parent = parent.getEntriesNode();
      String name = entry.getFileName();
      BaseNode leaf = parent.get(name);

      if (leaf == null)
         parent.add(entry);
   }

   /** Add a node which represents a path or an entry to the tree.
    *  @param parent The parent to add the node to
    *  @param child The node to add
    */

   private void addNode(BranchNode parent, BaseNode child)
   {
      // The child is added to both the entries node and the branch, but listeners only get the
      // index that the branch returns.
      parent.getEntriesNode().add(child);
      int index = parent.add(child);
      fireTreeEvent(ADD, parent, index, child);
   }

   /** Remove a node.
    *  @param child The node to remove
    */

   protected void removeFromTree(BaseNode child)
   {
      BranchNode parent = child.getParent();
      // An entry hangs off its directory's entries node only, and the tree shows directories, so
      // removing it fires no event.
      if (parent.getDirNode() != null)
      {
         parent.remove(child);
         parent = parent.getDirNode();
      }
      else
      {
         // Removal mirrors addNode, so both the entries node and the branch lose the child.
         parent.getEntriesNode().remove(child);
         int index = parent.remove(child);
         fireTreeEvent(REMOVE, parent, index, child);
      }

      // A directory left with neither entries nor subdirectories is removed in turn, so empty
      // ancestors are pruned upward and each one fires its own removal event. The root stays.
      if (parent.getEntriesNode().getChildCount() == 0 && parent.getParent() != null)
         removeFromTree(parent);
   }

   /** Notify the tree listeners with the specified event.
    *  @param evtType The event type
    *  @param parent The parent in the tree that the event affects
    *  @param index The index in the parent that was affected
    *  @param child The child that was affected
    */

   private void fireTreeEvent(int evtType, BranchNode parent, int index,
         BaseNode child)
   {
      // TreeModelEvent needs the full path from the root down to the changed parent.
      BaseNode[] path = parent.getPath();

      // Any type other than ADD or REMOVE, such as UNKNOWN, fires nothing.
      switch (evtType)
      {

      case ADD:
         fireInserted(path, index, child);
         break;

      case REMOVE:
         fireRemoved(path, index, child);
      }
   }

   /** Fire a tree insertion event.
    *  @param path The path of the affected parent
    *  @param index The index in the parent that was affected
    *  @param child The child that was inserted
    */

   private void fireInserted(BaseNode[] path, int index, BaseNode child)
   {
      TreeModelEvent e = createEvent(path, index, child);
      Iterator i = modelListeners.iterator();

      while (i.hasNext())
      {
         TreeModelListener l = (TreeModelListener)i.next();
         l.treeNodesInserted(e);
      }
   }

   /** Fire a tree removal event.<br>
    *  @param path The path of the affected parent
    *  @param index The index in the parent that was affected
    *  @param child The child that was removed
    */

   private void fireRemoved(BaseNode[] path, int index, BaseNode child)
   {
      TreeModelEvent e = createEvent(path, index, child);
      Iterator i = modelListeners.iterator();

      while (i.hasNext())
      {
         TreeModelListener l = (TreeModelListener)i.next();
         l.treeNodesRemoved(e);
      }
   }

   /** Create a tree model event.
    *  @param path The path of the affected parent
    *  @param index The index in the parent that was affected
    *  @param child The child that was affected
    */

   private TreeModelEvent createEvent(BaseNode[] path, int index,
         BaseNode child)
   {
      int[] indexes = {index};
      Object[] kids = {child};
      // Each event reports exactly one child and its index.
      return new TreeModelEvent(this, path, indexes, kids);
   }

   /** Fire a tree-structure changed event. */

   private void fireStrucChanged()
   {
      // A structure change rooted at the root node makes listeners reload the whole tree.
      BaseNode[] path = {rootNode};
      TreeModelEvent e = new TreeModelEvent(this, path);
      Iterator i = modelListeners.iterator();

      while (i.hasNext())
      {
         TreeModelListener l = (TreeModelListener)i.next();
         l.treeStructureChanged(e);
      }
   }

   /** Iterate over the entries for this list.
    *  @return An iterator over the entries for this list
    */

   public Iterator iterateEntries()
   {
      // The map is a TreeMap keyed by full name, so iteration runs in ascending string order of
      // full names.
      return entries.values().iterator();
   }

   /** Get the number of entries in the list.
    *  @return The number of entries in the list
    */

   public int getNumEntries()
   {
      return entries.size();
   }

   /** Clear out the file entry list. */

   protected void erase()
   {
      // Only the map and lastID-independent state are cleared here: lastID is kept, and listeners
      // are told to reload from the root.
      entries.clear();
      fireStrucChanged();
   }

   /** Add a tree model listener.
    *  @param l The listener to add
    */

   public void addTreeModelListener(TreeModelListener l)
   {
      modelListeners.add(l);
   }

   public Object getChild(Object parent, int index)
   {
      return ((BaseNode)parent).getChildAt(index);
   }

   public int getChildCount(Object parent)
   {
      return ((BaseNode)parent).getChildCount();
   }

   public int getIndexOfChild(Object parent, Object child)
   {
      return ((BaseNode)parent).getIndex((BaseNode)child);
   }

   public Object getRoot()
   {
      return rootNode;
   }

   public boolean isLeaf(Object node)
   {
      return ((BaseNode)node).isLeaf();
   }

   /** Remove a tree model listener.
    *  @param l The listener to remove
    */

   public void removeTreeModelListener(TreeModelListener l)
   {
      modelListeners.remove(l);
   }

   /**
    * Edits made through the tree view have no effect on the model.
    */
   public void valueForPathChanged(TreePath path, Object newValue)
   {
   }

   /** Get the next ID number in the sequentially generated ID list. */

   public String getNextID()
   {
      // The counter is pre-incremented, so it always holds the last ID handed out. With lastID 35
      // this returns "10" and stores 36.
      return getID(++lastID);
   }

   /** Get the last ID number in the sequentially generated ID list. */

   public String getLastID()
   {
      return getID(lastID);
   }

   /** Get the ID for the specified ID value.
    *  @param idVal The ID value to get the ID for
    *  @return The ID string that corresponds to the specified ID value
    */

   public static String getID(int idVal)
   {
      // IDs are written in base 36 (Character.MAX_RADIX), using lowercase letters: 35 gives "z"
      // and 36 gives "10". A negative value gets a leading '-'.
      return Integer.toString(idVal, Character.MAX_RADIX);
   }

   /** Get the ID number for the specified ID string.
    *  @param id The ID string to get the numerical equivalent for
    *  @return The ID value that corresponds to the specified ID string
    */

   public static int getIDVal(String id)
   {
      // A null or non-base-36 string throws NumberFormatException.
      return Integer.parseInt(id, Character.MAX_RADIX);
   }

   /** Set the most recently assigned ID number.
    *  @param idVal The ID value to set
    */

   protected void setLastID(int idVal)
   {
      lastID = idVal;
   }

   public String toString()
   {
      return entries.values().toString();
   }

   public boolean equals(Object o)
   {
      if (o instanceof ProjectEntryList)
         return equals((ProjectEntryList)o);
      else
         return false;
   }

   public boolean equals(ProjectEntryList l)
   {
      // Equality covers the entry map and lastID only; the tree and the listeners are ignored.
      return entries.equals(l.entries) && lastID == l.lastID;
   }

   /** Clear out the entries for this project entry list.  Returns the
    *  entries of the list before they are cleared.
    *  @return The entries of the project entry list before they are cleared
    */

   public Map clearEntries()
   {
      // The old map is handed back unchanged. No tree events are fired, and the tree nodes are
      // left as they were.
      Map oldEntries = entries;
      entries = new TreeMap();
      return oldEntries;
   }

   private static final int UNKNOWN = -1;
   private static final int ADD = 0;
   private static final int REMOVE = 1;

   private ArrayList modelListeners = new ArrayList();

   private BranchNode rootNode;

   private TreeMap entries;
   /**
    * Starts at 0, so the first ID assigned is "1".
    */
   private int lastID;
}
