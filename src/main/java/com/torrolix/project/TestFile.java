/*
 * In-memory file for tests, backed by a string, that knows its parent, the names of its children,
 * whether it is a directory and whether it exists. Creating it or opening it for writing marks it
 * as existing and registers it with its TestFileSystem under its full path. Reading a parseable
 * document type returns a fixed small class source; other files read from the stored string.
 */
package com.torrolix.project;

import com.torrolix.file.FileType;
import com.torrolix.storage.StringStorageLocation;

import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.util.ArrayList;

class TestFile
   extends StringStorageLocation
{
   public TestFile(TestFileSystem fileSys, TestFile parent, String fileName,
         boolean isDir, boolean exists)
   {
      // A null name becomes the empty string.
      super(fileName != null ? fileName : "");
      this.fileSys = fileSys;

      // The parent link itself is set by addChild, not by this constructor.
      if (parent != null)
         parent.addChild(this);

      this.isDir = isDir;
      this.exists = exists;
   }

   public void addChild(TestFile file)
   {
      // Only the bare name is kept, so getFiles returns names in the order they were added,
      // duplicates included.
      files.add(file.getName());
      file.parent = this;
   }

   public boolean isDirectory()
   {
      return isDir;
   }

   public String getPathName()
   {
      String name = getName();
      // Joins ancestor names from the top down; a file with no parent gives just its own name.
      return parent == null ? name
            : Project.buildFileName(parent.getPathName(), name);
   }

   public String[] getFiles()
   {
      String[] filesArr = new String[files.size()];
      return (String[])files.toArray(filesArr);
   }

   public String toString()
   {
      return getName();
   }

   public int hashCode()
   {
      return getName().hashCode();
   }

   public boolean exists()
   {
      return exists;
   }

   public void create()
   {
      addFile();
   }

   public OutputStream openOutputStream()
   {
      addFile();
      return super.openOutputStream();
   }

   public Writer openWriter()
   {
      addFile();
      return super.openWriter();
   }

   public Reader openReader()
   {
      if (FileType.getFileType(getName()) == FileType.PARSEABLE_DOC_TYPE)
         return new StringReader("public class test {\n" + "\n"
               + "public void test1(){\n" + "\n" + "}\n" + "\n" + "}");
      else
         return super.openReader();
   }

   /**
    * Registering again writes the same map key, replacing the earlier value.
    */
   private void addFile()
   {
      exists = true;
      fileSys.addFile(this);
   }

   private ArrayList files = new ArrayList();
   private TestFile parent;
   private boolean isDir;
   private boolean exists;

   private TestFileSystem fileSys;
}
