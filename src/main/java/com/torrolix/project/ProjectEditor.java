package com.torrolix.project;

import com.torrolix.document.ParsedDocument;
import com.torrolix.editor.WindowManager;
import com.torrolix.file.TorroLixFile;
import com.torrolix.file.TorroLixUI;
import com.torrolix.file.FileType;
import com.torrolix.gui.ActionList;
import com.torrolix.gui.ActionTree;
import com.torrolix.gui.ActionUtility;
import com.torrolix.gui.BugFixSplitPane;
import com.torrolix.storage.StorageLocation;
import com.torrolix.textarea.DefaultSettings;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Left side: a directory tree with a list of the selected directory's entries. Right side: the
 * editor for the current selection.
 */
public class ProjectEditor extends BugFixSplitPane implements 
                                                      TorroLixUI, 
                                                      DefaultSettings,                                                    
                                                      TreeSelectionListener,
                                                      ActionListener,
                                                      ListSelectionListener
{
    /*--------------------- Life Cycle ------------------------*/ 

    public ProjectEditor(WindowManager wm)
    {
        this.wm = wm;
        
        // create the tree on the left
        nodeTree = new ActionTree(this);
        // The cast holds only while the tree's default renderer is a DefaultTreeCellRenderer. The
        // same renderer also supplies the list's icons.
        DefaultTreeCellRenderer treeRenderer = (DefaultTreeCellRenderer)nodeTree.getCellRenderer();
        nodeTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        nodeTree.addTreeSelectionListener(this);
        treeRenderer.setTextNonSelectionColor(FG_COLOR);
        treeRenderer.setBackgroundNonSelectionColor(BG_COLOR);
        setColors(nodeTree);
        
        // add TREE + LIST to our left area
        BugFixSplitPane splitPane = new BugFixSplitPane();
        splitPane.setStartingDividerLocation(ONE_HALF);
        splitPane.setLeftComponent(new JScrollPane(nodeTree));
        
        // create the list on the right
        nodeContentsList = new ActionList(this);        
        nodeContentsList.setCellRenderer(new IconListRenderer(treeRenderer));
        nodeContentsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        nodeContentsList.addListSelectionListener(this);
        setColors(nodeContentsList);
        splitPane.setRightComponent(new JScrollPane(nodeContentsList));
        
        // add LEFT AREA + SPLIT PANE to us
        setLeftComponent(splitPane);
        nodeEditorPanel = new EditorPanel();
        setRightComponent(nodeEditorPanel);
        setStartingDividerLocation(ONE_HALF);
    }
    
    
    /*--------------------- Public Methods ------------------------*/ 
    
    public static void setColors(Component comp)
    {
        // Static so that EditorPanel can apply the same colours.
        comp.setForeground(FG_COLOR);
        comp.setBackground(BG_COLOR);
    }
    
    public void setProject(Project proj)
    {
        this.proj = proj;
        // Selecting row 0 fires valueChanged, which fills the list and the editor for the root.
        nodeTree.setModel(proj.getEntryList());
        nodeTree.setSelectionRow(0);
    }  
    
    /*--------------------- TorroLixUI Implementation ------------------------*/ 

    public TorroLixFile getFile()
    {
        return proj;
    }

    public void scrollToTop()
    {
        nodeTree.scrollRowToVisible(0);
    }
    
    public void setEditable(boolean editable)
    {
        this.editable = editable;
    }
    
    public boolean isEditable()
    {
        return editable;
    }
    
     /*--------------------- TreeSelectionListener Interface ------------------------*/ 

    // TreeSelectionListener
    private BranchNode getSelectedNode(TreePath path)
    {
        // Every node in the tree model must be a BranchNode or this cast throws.
        return (BranchNode)path.getLastPathComponent();
    }

    public void valueChanged(TreeSelectionEvent e)
    {
        BranchNode node = getSelectedNode(e.getPath());
        // The list shows the directory's entries node, not the directory node itself.
        BranchNode entriesNode = node.getEntriesNode();
        // Detached so that replacing the data and the selection calls below do not trigger the
        // list handler and swap out the directory's editor. The finally block re-attaches it even
        // if something throws.
        nodeContentsList.removeListSelectionListener(this);
        try {
            entriesNode.setListDataFor(nodeContentsList);
            // Ends with nothing selected. Both calls run while the listener is detached.
            nodeContentsList.setSelectedIndex(0);
            nodeContentsList.clearSelection();
        }
        finally {
            nodeContentsList.addListSelectionListener(this);
        }
        nodeEditorPanel.displayEditorFor(node);
    }

     /*--------------------- ListSelectionListener Interface ------------------------*/ 

    // ListSelectionListener    
    public void valueChanged(ListSelectionEvent e)
    {
        // a first check according to javadoc only ensures this
        // will only get called once per selection in the list
        if (e.getValueIsAdjusting()) {
            return;
        }     
        
        // see if we want to display an editor for the selection
        BaseNode node = (BaseNode)nodeContentsList.getSelectedValue();
        // Null when nothing is selected.
        if (node == null) {
            return;
        }
        nodeEditorPanel.displayEditorFor(node);
    }

    /*--------------------- ActionListener Interface ------------------------*/ 

    public void actionPerformed(ActionEvent e)
    {
        // DOWN opens the selected list item and UP moves up a directory. Other IDs are ignored.
        switch (e.getID()) {
            
            // open the selected list entry
            case ActionUtility.DOWN:
        	Object sel = nodeContentsList.getSelectedValue();
        	// Selecting a directory in the tree triggers valueChanged, which refreshes the list
        	// and the editor.
        	if (sel instanceof BranchNode) {
        	    BranchNode node = (BranchNode)sel;
        	    selectTreeNode(node);
        	}
        	else if (sel instanceof ProjectEntry) {
        	    ProjectEntry entry = (ProjectEntry)sel;
        	    open(entry);
        	}
        	break;
        	
        	// go up to the parent directory
            case ActionUtility.UP:
        	BranchNode node = getSelectedNode(nodeTree.getSelectionPath());
        	// Null at the root, so moving up from the root does nothing.
        	node = node.getParent();
        	if (node != null) {
        	    selectTreeNode(node);
        	}
        	break;
        }
    }
    
    private void open(ProjectEntry entry)
    {
        // the entry's source and parsed files
        StorageLocation unparsedFile;
        StorageLocation parsedFile;
        
        try {
            unparsedFile = proj.createUnparsedStorage(entry);
            parsedFile = proj.createParsedStorage(entry);
        }
        catch (IOException e) {
            wm.displayErrorMessage(e);
            return;
        }
        // do nothing if either file is already open
        TorroLixFile f = wm.checkStorageOpen(unparsedFile);
        if (f != null) {
            return;
        }
        f = wm.checkStorageOpen(parsedFile);
        if (f != null) {
            return;
        }
            
        // create the document and open it in the background; each open hands over its own
        // document, so a second open before the first has run cannot replace it
        final ParsedDocument doc = (ParsedDocument) wm.createFile(FileType.PARSED_DOC_TYPE, unparsedFile);
        // Shares the project's table so the opened document sees the global symbols.
        doc.setGlobalSymbolTable(proj.getGlobalSymbolTable());
        doc.setParsedStorage(parsedFile);
        wm.invokeThreaded(new Runnable() {
            public void run()
            {
                wm.openFile(doc);
            }
        });
    }
    
     /*--------------------- Private Methods ------------------------*/ 

    private void selectTreeNode(BranchNode node)
    {
        nodeTree.setSelectionPath(new TreePath(node.getPath()));
    }
     
    /*--------------------- Fields ------------------------*/ 
	
    private static final double ONE_HALF = 0.5;

    /**
     * Read once when the class loads and shared by every editor and panel.
     */
    private static final Color FG_COLOR = DefaultSettings.SETTINGS.getColorSetting("FOREGROUND");
    private static final Color BG_COLOR = DefaultSettings.SETTINGS.getColorSetting("BACKGROUND");
	
    // the project we're editing
    private Project proj;
    
    // not editable if in read/edit mode
    private boolean editable;
    
    // tree that displays the directory tree
    private ActionTree nodeTree;
    
    // list that displays the sub-content of the selected directory
    private ActionList nodeContentsList;
    
    // The window manager
    private WindowManager wm;
    
    // editor area on the right
    private EditorPanel nodeEditorPanel; 
}
