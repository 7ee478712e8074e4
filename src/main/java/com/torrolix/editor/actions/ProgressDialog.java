/*
 * Non-modal dialog titled for project updates. It shows a fixed Processing heading above two
 * read-only fields, for a directory and a file name, which callers change through the two setters.
 */
package com.torrolix.editor.actions;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class ProgressDialog extends JDialog {
    /**
     * Constructor for ProgressDialog.
     * @param owner the owning frame
     */
    public ProgressDialog(Frame owner) {
        super(owner, "Project update", false);
        // Closing from the window frame does nothing, so the dialog stays up until its owner hides
        // or disposes of it.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    	setSize(500, 100);

        JPanel labelPanel = new JPanel();
        // Zero rows and one column stack the labels vertically. The field panel uses the same
        // grid, so each label lines up with its field.
        labelPanel.setLayout(new GridLayout(0,1));
        labelPanel.add(new JLabel("Directory:"));
        labelPanel.add(new JLabel("File:"));

        dirNameField = new JTextField();
        // A disabled field can't be edited, so it only displays text.
        dirNameField.setEnabled(false);
        fileNameField = new JTextField();
        fileNameField.setEnabled(false);

        JPanel textFieldPanel = new JPanel();
        textFieldPanel.setLayout(new GridLayout(0,1));
        textFieldPanel.add(dirNameField);
        textFieldPanel.add(fileNameField);

        Container contentPane = getContentPane();
        // Labels sit west at their preferred width and the fields fill the centre, with 10-pixel
        // gaps between areas.
        contentPane.setLayout(new BorderLayout(10,10));
        contentPane.add(labelPanel, BorderLayout.WEST);
        contentPane.add(textFieldPanel, BorderLayout.CENTER);
        contentPane.add(new JLabel("Processing"), BorderLayout.NORTH);
    }

    /**
     * Sets the directory name shown.
     * @param dirName The directory name to show
     */
    public void setDirName(String dirName) {
        this.dirNameField.setText(dirName);    
    }

    /**
     * Sets the file name shown.
     * @param fileName The file name to show
     */
    public void setFileName(String fileName) {
        this.fileNameField.setText(fileName);
    }

    private JTextField dirNameField;
    private JTextField fileNameField;
}
