package com.torrolix.project;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Shows a title label above a scrolling area that holds the editor for the selected node.
 */
class EditorPanel extends JPanel
{
    /*--------------------- Life Cycle ------------------------*/ 

    public EditorPanel()
    {
        ProjectEditor.setColors(this);
        setLayout(new BorderLayout());
        
        // set up our tile label at NORTH
        label = new JLabel("", SwingConstants.CENTER);
        ProjectEditor.setColors(label);
        add(label, BorderLayout.NORTH);
        
        // set up our scroll panel at CENTER
        // XXX very crude way of having the editor panel at the top
        // of a scroll pane and having it yet be inflexible
        editorPanel = new JPanel();
        editorPanel.setLayout(new BorderLayout());
        JPanel editorSizingPanel = new JPanel();
        ProjectEditor.setColors(editorSizingPanel);
        editorSizingPanel.setLayout(new BorderLayout());
        // BorderLayout gives NORTH only its preferred height and lets the glue in CENTER absorb
        // the rest. The editor therefore stays at the top at its natural size instead of
        // stretching.
        editorSizingPanel.add(editorPanel, BorderLayout.NORTH);
        editorSizingPanel.add(Box.createVerticalGlue(), BorderLayout.CENTER);
        add(new JScrollPane(editorSizingPanel), BorderLayout.CENTER);
    }
    
     /*--------------------- Public Methods ------------------------*/ 
    
    public void displayEditorFor(BaseNode node)
    {
        // set the title
        String labelText = node.getNodeTypeName() + " " + node.getName();
        label.setText(labelText);
        
        // add the editor for this node
        Component editor = getEditorFor(node);
        // The previous editor is removed first, or it would stay painted under the new one.
        // Colours are applied after adding, so shared editors are recoloured on every display.
        editorPanel.removeAll();
        editorPanel.add(editor, BorderLayout.CENTER);
        ProjectEditor.setColors(editor);
        editorPanel.revalidate();
        editorPanel.repaint();
    }
    
     /*--------------------- Private Methods ------------------------*/ 
    
    private Component getEditorFor(BaseNode node)
    {
        switch (node.getNodeType()) {
        
            // Only PROJ_TYPE has a dedicated editor. The cast relies on nodes of that type being
            // ProjectNode.
            case BaseNode.PROJ_TYPE:
                ProjectNode projNode = (ProjectNode)node;
                // One spec editor is shared across calls and reloaded with this project's spec
                // each time.
                projectSpecEditor.edit(projNode.getProject().getFileSpec());
                return projectSpecEditor;
        }
        
        // otherwise
        return defaultEditor;
    }

    /*--------------------- Fields ------------------------*/ 
    
    // a label describing the object being edited
    private JLabel label;
    
    // the panel that has the editor to display
    private JPanel editorPanel;

    // the component to display when we don't recognize the ui
    private Component defaultEditor = Box.createRigidArea(new Dimension(0, 0));

    // these are all the editors we have
    private ProjectSpecEditor projectSpecEditor = new ProjectSpecEditor();
}
