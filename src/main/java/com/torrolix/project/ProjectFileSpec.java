package com.torrolix.project;

import com.torrolix.util.Utilities;

/** This class defines the file specification of a project.
 */

public class ProjectFileSpec
{
   /** Constructor.
    *  @param proj The project associated with this file spec
    */

   public ProjectFileSpec(Project proj)
   {
      this.proj = proj;
   }

   /** Clear out the project file specification. */

   public void erase()
   {
      // These values differ from the field initializers, which are recursive true and extension
      // "*". This call also does not mark the project modified.
      fileDir = null;
      recursive = false;
      fileExtension = null;
   }

   /** Get the file directory
    *  @return The file directory
    */

   public String getFileDir()
   {
      return fileDir;
   }

   /** Set the file directory.
    *  @param newFileDir The file directory
    */

   protected void setFileDir(String newFileDir)
   {
      // Returning early on an unchanged value keeps a reload or a repeated commit from flagging
      // the project as modified.
      if (Utilities.equals(fileDir, newFileDir))
         return;

      fileDir = newFileDir;
      proj.setModified(true);
   }

   /** Determine whether we are to recurse in subdirectories.
    *  @return Whether we are to recurse in subdirectories
    */

   public boolean isRecursive()
   {
      return recursive;
   }

   /** Set whether or not to recurse subdirectories.
    *  @param newRecursive Whether we are to recurse in subdirectories
    */

   protected void setRecursive(boolean newRecursive)
   {
      if (recursive == newRecursive)
         return;

      recursive = newRecursive;
      proj.setModified(true);
   }

   /** Get the file extension.
    *  @return The file extension
    */

   protected String getFileExtension()
   {
      return fileExtension;
   }

   /** Set the file extension.
    *  @param newFileExtension The file extension
    */

   public void setFileExtension(String newFileExtension)
   {
      if (Utilities.equals(fileExtension, newFileExtension))
         return;

      fileExtension = newFileExtension;
      proj.setModified(true);
   }

   public String toString()
   {
      return new StringBuffer().append(fileDir).append('/').append("*")
            .append('.').append(fileExtension).append(recursive
            ? ", recursive" : "").toString();
   }

   public boolean equals(Object o)
   {
      if (o instanceof ProjectFileSpec)
         return equals((ProjectFileSpec)o);
      else
         return false;
   }

   public boolean equals(ProjectFileSpec s)
   {
      // Only the spec fields are compared; the owning project is not.
      return Utilities.equals(fileDir, s.fileDir)
             && recursive == s.recursive
             && Utilities.equals(fileExtension, s.fileExtension);
   }

   private String fileDir;
   private boolean recursive = true;
   private String fileExtension = "*";

   private Project proj;
}
