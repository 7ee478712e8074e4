/*
 * In-memory file system for tests that maps each file's full name, the root directory joined with
 * its path, to its TestFile. The constructor builds a chain of directories under the source
 * directory, each one holding a file and a subdirectory.
 */
package com.torrolix.project;

import com.torrolix.storage.FileSystem;
import com.torrolix.storage.StorageLocation;
import com.torrolix.util.Utilities;

import java.util.HashMap;

class TestFileSystem
   implements FileSystem
{
   public TestFileSystem(String rootDir, String srcDir, String[] dirs,
      String[] files, String[] subDirs)
   {
      this.rootDir = rootDir;

      TestFile parent = new TestFile(this, null, srcDir, true, true);
      addFile(parent);

      // The three arrays are read in step, so files and subDirs need at least dirs.length items or
      // an ArrayIndexOutOfBoundsException is thrown.
      for (int i = 0; i < dirs.length; i ++)
      {
         String dir = dirs[i];
         String file = files[i];
         String subDir = subDirs[i];
         // Each directory becomes the parent of the next, so dirs[1] nests inside dirs[0].
         parent = addFiles(dir, file, subDir, parent);
      }
   }

   private TestFile addFiles(String dir, String file, String subDir,
      TestFile parent)
   {
      String path = Project.buildFileName(rootDir, parent.getPathName());
      String fileName = Project.buildFileName(path, dir);
      // The key is built the way addFile builds it, so a directory added earlier is reused.
      TestFile dirFile = getFile(fileName);

      if (dirFile == null)
      {
         dirFile = new TestFile(this, parent, dir, true, true);
         addFile(dirFile);
      }

      addFile(new TestFile(this, dirFile, file, false, true));
      addFile(new TestFile(this, dirFile, subDir, true, true));
      return dirFile;
   }

   public TestFile getFile(String fileName)
   {
      return (TestFile)files.get(fileName);
   }

   public void addFile(TestFile file)
   {
      String pathName = file.getPathName();
      String fullName = Project.buildFileName(rootDir, pathName);
      files.put(fullName, file);
   }

   public StorageLocation createFile(String fileName)
   {
      // A name not yet in the map gets a new file with no parent that does not exist yet, named by
      // its last path part only; it joins the map under rootDir plus that name once it is created
      // or opened for writing.
      StorageLocation file = getFile(fileName);

      if (file == null)
      {
         fileName = Utilities.getFileName(fileName);
         file = new TestFile(this, null, fileName, false, false);
      }

      return file;
   }

   public HashMap files = new HashMap();
   public String rootDir;
}
