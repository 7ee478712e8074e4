package com.torrolix.project;

import com.torrolix.storage.StorageLocation;
import com.torrolix.util.MissingDataException;
import com.torrolix.util.ProgressListener;
import com.torrolix.util.ProgressReader;
import com.torrolix.xml.XMLInputter;

import java.io.IOException;
import java.io.Reader;

/** This class inputs a project in XML format.
 */

public class ProjectInputter extends XMLInputter implements ProjectIOConstants
{
   /** Input a project.
    *  @param proj The project to input
    */

   public void input(Project proj) throws IOException
   {
      StorageLocation storage = proj.getStorage();
      Reader r = storage.openReader();

      // With no reader, nothing is read and no error is raised; the project keeps its current
      // state.
      if (r == null)
         return;

      setStorage(storage);
      ProgressListener listener = proj.getProgressListener();

      if (listener != null)
      {
         // Wrapping only happens when a listener exists, and progress is measured against the
         // storage size.
         ProgressReader pr = new ProgressReader(r, storage, listener, 1,
            storage.getSize());
         setProgressGenerator(pr);
         r = pr;
      }

      setReader(r);
      // The element callbacks fired during parse read proj, so it has to be set before parsing
      // starts.
      this.proj = proj;
      parse();
   }

   public void startElement(String elname) throws Exception
   {
      super.startElement(elname);

      // Only FILESPEC, ENTRIES and ENTRY are handled here; other elements get only the base
      // handling.
      if (elname.equals(FILESPEC))
         fileSpec();
      else if (elname.equals(ENTRIES))
         entries();
      else if (elname.equals(ENTRY))
         entry();
   }

   /** Get the file specification for the project. */

   private void fileSpec() throws MissingDataException
   {
      ProjectFileSpec spec = proj.getFileSpec();
      // DIR and EXT are left out while the spec is not filled in yet, and come back as null.
      String fileDir = getAttribute(FILEDIR, false);
      spec.setFileDir(fileDir);

      String recurseStr = getAttribute(RECURSE);
      // Boolean.valueOf gives false for anything but "true" in any letter case, including null.
      spec.setRecursive(Boolean.valueOf(recurseStr).booleanValue());

      String ext = getAttribute(EXTENSIONS, false);
      spec.setFileExtension(ext);
   }

   /** Get the entry list for the project. */

   private void entries() throws MissingDataException
   {
      ProjectEntryList list = proj.getEntryList();
      String val = getAttribute(LASTID);
      // LASTID is base 36, so "z" restores 35. A malformed value throws NumberFormatException.
      int lastID = ProjectEntryList.getIDVal(val);
      list.setLastID(lastID);
   }

   /** Get the entry for the project. */

   private void entry() throws MissingDataException
   {
      String name = getAttribute("NAME");
      String id = getAttribute(ID, false);
      // Entries go through addEntry, so they land in both the map and the tree.
      proj.getEntryList().addEntry(new ProjectEntry(name, id));
   }

   public String getCEType()
   {
      return PROJECT;
   }

   private Project proj;
}
