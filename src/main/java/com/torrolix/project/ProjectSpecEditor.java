package com.torrolix.project;

import com.torrolix.util.Utilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** The visual component used to specify project specifications.
 */

class ProjectSpecEditor extends JPanel implements FocusListener, ActionListener
{
   public ProjectSpecEditor()
   {
      setLayout(new BorderLayout());
      JPanel widgetPanel = new JPanel();
      // GridLayout(0, 1) gives one column of any length. Labels line up with widgets only because
      // both panels add their three rows in the same order.
      widgetPanel.setLayout(new GridLayout(0, 1));
      widgetPanel.add(dirText);
      widgetPanel.add(createPanel(recurseBox));
      widgetPanel.add(extText);
      add(widgetPanel, BorderLayout.CENTER);

      JPanel labelPanel = new JPanel();
      labelPanel.setOpaque(false);
      labelPanel.setLayout(new GridLayout(0, 1));
      labelPanel.add(createLabel("Source code directory:", dirText, 'D'));
      // The check box label reuses the check box's own mnemonic, 'I'.
      labelPanel.add(createLabel("Include subdirectories", recurseBox));
      labelPanel.add(createLabel("File extension:", extText, 'X'));
      add(labelPanel, BorderLayout.WEST);
   }

   /** Create a text field.
    *  @return The text field created
    */

   private JTextField createTextField()
   {
      JTextField tf = new JTextField();
      tf.addActionListener(this);
      tf.addFocusListener(this);
      return tf;
   }

   /** Create a label for the specified component.
    *  @param text The text of the label
    *  @param c The component that the label is for
    */

   private JLabel createLabel(String text, JCheckBox c)
   {
      return createLabel(text, c, c.getMnemonic());
   }

   /** Create a label for the specified component.
    *  @param text The text of the label
    *  @param tf The component that the label is for
    *  @param mnemonic The mnemonic for the label
    */

   private JLabel createLabel(String text, JComponent tf, int mnemonic)
   {
      JLabel l = new JLabel(text);
      l.setLabelFor(tf);
      ProjectEditor.setColors(l);
      l.setDisplayedMnemonic(mnemonic);
      return l;
   }

   /** Create a check box.
    *  @param mnemonic The mnemonic for the check box
    *  @return The check box created
    */

   private JCheckBox createCheckBox(int mnemonic)
   {
      JCheckBox b = new JCheckBox();
      // The white background here is set directly, while the label and the panel get their colours
      // from ProjectEditor.setColors.
      b.setBackground(Color.white);
      b.addActionListener(this);
      b.setMnemonic(mnemonic);
      return b;
   }

   /** Create a panel.
    *  @return The panel created
    */

   private JPanel createPanel(JComponent comp)
   {
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.LEFT));
      p.add(comp);
      ProjectEditor.setColors(p);
      return p;
   }

   /** Edit the specified source code specification.
    *  @param fileSpec The file specification to edit
    */

   public void edit(ProjectFileSpec fileSpec)
   {
      // The handlers write to fileSpec, so an event arriving before the first edit call would meet
      // a null field.
      this.fileSpec = fileSpec;
      dirText.setText(fileSpec.getFileDir());
      recurseBox.setSelected(fileSpec.isRecursive());
      extText.setText(fileSpec.getFileExtension());
   }

   public void actionPerformed(ActionEvent e)
   {
      Object source = e.getSource();

      // Enter in a text field commits its value, and the check box commits as soon as it is
      // toggled.
      if (source == dirText)
         updateDir();
      else if (source == recurseBox)
         fileSpec.setRecursive(recurseBox.isSelected());
      else if (source == extText)
         updateExt();
   }

   public void focusGained(FocusEvent e)
   {
      Object source = e.getSource();

      // Selecting all on focus lets new typing replace the old value.
      if (!(source instanceof JTextField))
         return;

      JTextField tf = (JTextField)source;
      tf.selectAll();
   }

   /**
    * Losing focus also commits. An Enter followed by focus loss writes the same value twice, which
    * the setters ignore.
    */
   public void focusLost(FocusEvent e)
   {
      Object source = e.getSource();

      if (source == dirText)
         updateDir();
      else if (source == extText)
         updateExt();
   }

   /** Update the directory from the text typed in the directory field. */

   private void updateDir()
   {
      fileSpec.setFileDir(dirText.getText());
   }

   /** Update the extension from the text typed in the extension field. */

   private void updateExt()
   {
      String text = extText.getText();
      // The normalized extension is written back so the field shows exactly what is stored.
      text = Utilities.getFileExtension(text);
      extText.setText(text);
      fileSpec.setFileExtension(text);
   }

   private JTextField dirText;
   private JTextField extText;
   private JCheckBox recurseBox;

   private ProjectFileSpec fileSpec;

   {
      // An instance initializer runs before the constructor body, so these fields already exist
      // when the constructor lays them out.
      dirText = createTextField();
      extText = createTextField();

      recurseBox = createCheckBox('I');
   }
}
