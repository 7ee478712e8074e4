/*
 * Leaf node for one project file, holding its full name relative to the spec directory and an id.
 * Its display name is the file-name part. Source paths join a directory to the full name, and
 * parsed paths join a directory to the id plus ".ZIP".
 */
package com.torrolix.project;

import com.torrolix.util.Utilities;

public class ProjectEntry extends LeafNode
{
    /*--------------------- Lifecycle ------------------------*/ 
    
    public ProjectEntry(String fullName, String id)
    {
        this.fullName = fullName;
        this.id = id;
    }

    public ProjectEntry(String fullName)
    {
        // The id stays null when only a name is given.
        this(fullName, null);
    }

    /*--------------------- Access Methods ------------------------*/ 
    
    public String getFullName()
    {
        return fullName;
    }
    
    public String getFilePath()
    {
        return Utilities.getFilePath(fullName);
    }
    
    public String getFileName()
    {
        return Utilities.getFileName(fullName);
    }

    public String getFileExtension()
    {
        return Utilities.getFileExtension(fullName);
    }

    public String getID()
    {
        return id;
    }
    
    /*--------------------- Object Methods ------------------------*/ 

    public boolean equals(Object o)
    {
        if (o instanceof ProjectEntry) {
            return equals((ProjectEntry)o);
        }
        return false;
    }
    
    public boolean equals(ProjectEntry other)
    {   
        // Both the full name and the id must match; the id comparison goes through
        // Utilities.equals.
        if (fullName.equals(other.fullName) && Utilities.equals(id, other.id)) {
            return true;
        }
        return false;
    }
    
    public String toString()
    {        
        return getName();
    }
    
    /*--------------------- BaseNode Methods ------------------------*/ 

    public String getName() 
    { 
        // The file name alone is used, so BaseNode.compareTo orders sibling entries by it,
        // ignoring case.
        return getFileName();
    }
    
     /*--------------------- Other Methods ------------------------*/ 

    public String getUnparsedFileName(String dir)
    {        
        // For example, dir "root/src" with full name "a/b.txt" gives "root/src/a/b.txt".
        return Project.buildFileName(dir, getFullName());
    }
    
    public String getParsedFileName(String dir)
    {
        // For example, id "7" in dir "proj" gives "proj/7.ZIP"; a null id becomes "null" through
        // String.valueOf.
        return Project.buildFileName(dir, new StringBuffer(
                String.valueOf(getID())).append('.').append("ZIP").toString());
    }
    
    /*--------------------- Implemented Methods ------------------------*/ 

    public int getNodeType()
    {
        return FILE_TYPE;
    }
    
    public String getNodeTypeName()
    {
        return "File";
    }
    
    /*--------------------- Fields ------------------------*/ 
    
    // the full name with extension of the file this represents
    private String fullName;
    
    // this entry's id
    private String id;    
}
