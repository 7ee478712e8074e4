/*
 * Element and attribute names for the project XML format, shared by ProjectInputter and
 * ProjectOutputter so the reader and writer agree on spelling.
 */
package com.torrolix.project;

import com.torrolix.xml.XMLConstants;

/** Constants used for i/o'ing projects.
 */

public interface ProjectIOConstants extends XMLConstants
{
   public final static String PROJECT = "PROJECT";
   public final static String LASTID = "LASTID";
   public final static String ID = "ID";
   /**
    * Two constant names differ from the tag they write: FILEDIR writes DIR, and EXTENSIONS writes
    * EXT.
    */
   public final static String FILEDIR = "DIR";
   public final static String RECURSE = "RECURSE";
   public final static String EXTENSIONS = "EXT";
   public final static String FILESPEC = "FILESPEC";
   public final static String ENTRIES = "ENTRIES";
   public final static String ENTRY = "ENTRY";
}
