/*
 * Writes a project as XML to its storage, for ProjectInputter to read back: a prolog, then a
 * TORROLIX element holding FILESPEC, whose attributes are DIR, RECURSE and EXT, and ENTRIES, which
 * carries LASTID and holds one ENTRY with NAME and ID for each entry. A progress listener, if the
 * project has one, gets start, update and done calls around the entry loop.
 */
package com.torrolix.project;

import com.torrolix.util.ProgressListener;
import com.torrolix.util.ProgressSource;
import com.torrolix.xml.XMLConstants;
import com.torrolix.xml.XMLOutputter;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;

/** This class outputs a project in XML format.
 */

public class ProjectOutputter extends XMLOutputter
   implements ProjectIOConstants
{
   /** Output a project.
    *  @param proj The project to output
    */

   public void output(Project proj) throws IOException
   {
      Writer w = proj.getStorage().openWriter();

      // With no writer, output returns without writing anything or throwing.
      if (w == null)
         return;

      setWriter(w);
      this.proj = proj;
      listener = proj.getProgressListener();

      try
      {
         prolog();
         openElement("TORROLIX", XMLConstants.HEADER_ATTR_NAMES,
               HEADER_ATTR_VALS);
         outputFileSpec();
         outputEntryList();
         closeElement("TORROLIX");
      }
      finally
      {
         // close runs whether the writes finish or throw.
         close();
      }
   }

   /** Output the file spec to the writer. */

   private void outputFileSpec() throws IOException
   {
      ProjectFileSpec fileSpec = proj.getFileSpec();
      newLine();
      openElementStart(FILESPEC);

      outputAttribute(FILEDIR, fileSpec.getFileDir());
      // Written as true or false, which ProjectInputter reads back with Boolean.valueOf.
      outputAttribute(RECURSE, String.valueOf(fileSpec.isRecursive()));
      outputAttribute(EXTENSIONS, fileSpec.getFileExtension());
      closeElement();
   }

   /** Output the project entry list. */

   private void outputEntryList() throws IOException
   {
      ProjectEntryList entries = proj.getEntryList();
      // getLastID writes base 36, so a last ID of 40 is written as 14.
      openElement(ENTRIES, LASTID, entries.getLastID());

      if (listener != null)
         listener.progressStart(this, entries.getNumEntries());

      // Clears any stored exception; the catches below store the one that stopped the loop before
      // rethrowing it.
      setException(null);

      try
      {
         Iterator i = entries.iterateEntries();

         String[] attrNames = {"NAME", ID};
         int count = 0;

         while (i.hasNext())
         {
            ProjectEntry entry = (ProjectEntry)i.next();
            newLine();
            // Entries come from a TreeMap keyed by full name, so they are written in name order.
            String[] attrVals = {entry.getFullName(), entry.getID()};
            outputElement(ENTRY, attrNames, attrVals);

            if (listener != null)
               listener.progressUpdate(this, ++count);
         }
      }
      catch (RuntimeException e)
      {
         setException(e);
         throw e;
      }
      catch (IOException e)
      {
         setException(e);
         throw e;
      }
      finally
      {
         // progressDone fires on failure too, so each progressStart gets a matching done.
         if (listener != null)
            listener.progressDone(this);
      }

      // Reached only when the loop finished; on an exception ENTRIES is left unclosed here.
      closeElement(ENTRIES);
   }

   public ProgressSource getSource()
   {
      return proj.getStorage();
   }

   private static final String[] HEADER_ATTR_VALS = {PROJECT, "1.0"};

   private Project proj;
   private ProgressListener listener;
}
