package com.torrolix.project;

import com.torrolix.document.ParsedDocument;
import com.torrolix.file.TorroLixFile;
import com.torrolix.file.FileType;
import com.torrolix.storage.DiskFileSystem;
import com.torrolix.storage.FileSystem;
import com.torrolix.storage.StorageLocation;
import com.torrolix.symbol.SymbolTable;
import com.torrolix.util.Utilities;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 *  Represents a single project: the file spec and the file entries.
 */
public class Project extends TorroLixFile
{
    /*--------------------- Constructors ------------------------*/ 

    public Project()
    {
        // Documents parsed during update record their symbols in the project's global table.
        tempDoc.setGlobalSymbolTable(globalSymbolTable);        
    }
    
    public Project(StorageLocation storage)
    {
        this();
        setStorage(storage);
    }
    
    /*--------------------- TorroLixFile Overrides ------------------------*/ 

    public void erase()
    {        
        fileSpec.erase();
        entryList.erase();
    }

    public void doOpen() throws IOException
    {
        inputter.input(this);
    }
    
    public void doSave() throws IOException
    {
        outputter.output(this);
    }

    /*--------------------- Protected Methods ------------------------*/ 
    
    protected ProjectFileSpec getFileSpec()
    {
        return fileSpec;
    }

    protected ProjectEntryList getEntryList()
    {
        return entryList;
    }
    
    /*------------------------ Public Methods ------------------------------*/ 
    
    public boolean equalsProject(Project other)
    {
        if (fileSpec.equals(other.fileSpec) && entryList.equals(other.entryList)) {
            return true;
        }
        return false;
    }
    
    /*------------------------ Object Overrides ------------------------------*/ 

    public String toString()
    {
        return fileSpec.toString() + ", " + entryList.toString();
    }

    /*------------------------ Base Overrides ------------------------------*/ 

    public FileType getFileType()
    {
        return FileType.PROJ_TYPE;
    }
        
    /*------------------------ Protected Methods ------------------------------*/ 

    protected void setFileSystem(FileSystem fileSys)
    {
        this.fileSys = fileSys;
    }
    
    /*--------------------- Updating  ------------------------*/ 
        
    // iterates through all files that are in the old entry list and 
    // compares their current timestamp to that in the parsed file.
    // also adds on-the-spot  all files that don't already have an
    // entry assigned to them
    public void update(Chooser chooser, UpdateProgressListener progressDisplayer) throws IOException
    {
        this.chooser = chooser;
        this.progressDisplayer = progressDisplayer;
        // Entries found on disk are removed from this map as the walk proceeds. Whatever remains
        // afterwards has no source file.
        oldEntries = entryList.clearEntries();
        // Erased first, so afterwards the table holds only symbols from files parsed during this
        // update.
        globalSymbolTable.erase();
        // A null path and null name start the walk at the file-spec directory itself.
        String empty = null;
        if (progressDisplayer != null) {
            progressDisplayer.progressStart();
        }
        
        // The finally block ensures progressDone pairs with progressStart even when an IOException
        // escapes.
        try {
            processFile(empty, empty);
            if (oldEntries.size() > 0) {
                processOldEntries();
            }
        }
        finally {
            if (progressDisplayer != null) {
                progressDisplayer.progressDone();
            }
        }
    }

    private void processFile(String pathName, String fileName) throws IOException
    {
        // The name is relative to the spec directory, e.g. "pkg" and "A.java" give "pkg/A.java",
        // which is then resolved against getFileSpecPath().
        String fullName = buildFileName(pathName, fileName);
        StorageLocation file = fileSys.createFile(buildFileName(getFileSpecPath(), fullName));
        
        if (progressDisplayer != null) {
            progressDisplayer.progressUpdate(file);
        }
        boolean isDir = file.isDirectory();
        
        if (isDir) {
            indent++;
            processDir(file, fullName);
            indent--;
        }
        else {
            processFile(file, fullName);
        }
    }

    private void processDir(StorageLocation file, String name) throws IOException
    {
        // Subdirectories are skipped when the spec is not recursive; the starting directory,
        // whose name is empty, is always listed.
        if (!fileSpec.isRecursive() && !Utilities.isEmpty(name)) {
            return;
        }
        String[] files = file.getFiles();
        for (int i = 0; i < files.length; i++) {
            processFile(name, files[i]);
        }
    }

    private void processFile(StorageLocation unparsedFile, String fullName)
            throws IOException
    {
        // verify the right extension
        String fileExt = Utilities.getFileExtension(fullName);
        String fileSpecExt = fileSpec.getFileExtension();
        // A spec extension of "*" matches every file.
        if (fileSpecExt.equals(fileExt) || fileSpecExt.equals("*")) {
            // Removing the entry marks it as still backed by a source file, so processOldEntries
            // skips it.
            ProjectEntry entry = (ProjectEntry) oldEntries.remove(fullName);
            boolean canParse = canParse(fullName);
            if (entry == null) {
                entry = entryList.createEntry(fullName, canParse);
            }
            // Only parseable files are added back to the entry list.
            if (canParse) {
                StorageLocation parsedFile = createParsedStorage(entry);
                boolean exists = parsedFile.exists();

                if (exists) {
                    // Equal times mean the parsed copy is current. outputToStorage copies the
                    // source's time onto the parsed file to make this check work.
                    if (unparsedFile.getTimeModified() == parsedFile
                            .getTimeModified()) {
                        /*
                         * If both files exist and the unparsed was modifed at
                         * the same time as the parsed then don't do anything
                         */
                    }
                    else {
                        // Else ask for direction
                        outputToStorage(chooser.choose(Chooser.QUES_TIME_DIFF,
                                unparsedFile, parsedFile), unparsedFile, parsedFile);
                    }
                }
                else {
                    /*
                     * If the unparsed file exists but not the parsd version
                     * then assume that user wants unparsed to be parsed
                     */
                    outputToStorage(PARSED, unparsedFile, parsedFile);
                }
                // Re-added whichever direction was chosen, or when nothing was done.
                entryList.addEntry(entry);
            }
        }
    }
    
    protected static boolean canParse(String fileName)
    {
        if (FileType.getFileType(fileName) == FileType.PARSEABLE_DOC_TYPE) {
            return true;
        }
        return false;
    }

    // assumes we're comparing unparsed file to parsed version
    // the assumes no modifications are made to files as we parse them
    private void outputToStorage(boolean outputToParsed,
            StorageLocation unparsedFile, StorageLocation parsedFile)
            throws IOException
    {        
        // Direction decides when open runs: before setParsedStorage when writing the parsed copy,
        // after it when regenerating the source.
        tempDoc.setStorage(unparsedFile);
        if (outputToParsed) {
            tempDoc.open();
        }
        tempDoc.setParsedStorage(parsedFile);
        if (outputToParsed) {
            tempDoc.saveToParsed();
            // The matching timestamp lets the next update skip this file.
            parsedFile.setTimeModified(unparsedFile.getTimeModified());
            setModified(true);
        } else {
            tempDoc.open();
            tempDoc.saveToUnparsed();
        }
    }
    
    private void processOldEntries() throws IOException
    {
        Iterator i = oldEntries.values().iterator();
        while (i.hasNext()) {
            ProjectEntry entry = (ProjectEntry) i.next();            
            StorageLocation unparsedFile = createUnparsedStorage(entry);
            StorageLocation parsedFile = createParsedStorage(entry);
            // YES deletes the parsed file and leaves the entry out of the list and the tree. NO
            // keeps the entry and regenerates the source from the parsed copy.
            if (chooser.choose(Chooser.QUES_NO_SOURCE_FILE, unparsedFile,
                    parsedFile)) {
                parsedFile.delete();
                entryList.removeFromTree(entry);
                setModified(true);
            }
            else {
                entryList.addEntry(entry);
                outputToStorage(UNPARSED, unparsedFile, parsedFile);
            }
        }
    }    

    /*--------------------- Helper Methods ------------------------*/ 
    
    public StorageLocation createUnparsedStorage(ProjectEntry entry) throws IOException
    {
        // Sources live under the spec directory, while parsed copies live in the project
        // directory, named by the entry's id.
        return fileSys.createFile(entry.getUnparsedFileName(getFileSpecPath()));
    }

    public StorageLocation createParsedStorage(ProjectEntry entry) throws IOException
    {
        return fileSys.createFile(entry.getParsedFileName(getProjectPath()));
    }

    /**
     * Uses a shared static buffer, so the result is returned as a new String. Example: "proj" and
     * "src/A.java" give "proj/src/A.java". A missing part also drops the '/' separator.
     */
    public static String buildFileName(String path, String fileName)
    {
        // save the existence of each component
        buf.setLength(0);
        boolean pathExists = !Utilities.isEmpty(path);
        boolean fileNameExists = !Utilities.isEmpty(fileName);

        // build the full path and name using appropriate separaters
        if (pathExists) {
            buf.append(path);
        }
        if (pathExists && fileNameExists) {
            buf.append('/');
        }
        if (fileNameExists) {
            buf.append(fileName);
        }

        return buf.toString();
    }
        
    public String getProjectPath()
    {
        // The directory containing the project file; every other path is built from it.
        return Utilities.getFilePath(getStorage().getFullName());
    }
    
    public String getFileSpecPath()
    {
        // The spec directory is relative to the project directory.
        return buildFileName(getProjectPath(), fileSpec.getFileDir());
    }

    public SymbolTable getGlobalSymbolTable()
    {
        return globalSymbolTable;
    }
    
    /*--------------------- Fields ------------------------*/ 

    private static StringBuffer buf = new StringBuffer();   
    private static ProjectInputter  inputter  = new ProjectInputter();
    private static ProjectOutputter outputter = new ProjectOutputter();

    // get and set the file specs for this project
    private ProjectFileSpec fileSpec = new ProjectFileSpec(this);
    
    // get and set the file-entry list for this project
    private ProjectEntryList entryList = new ProjectEntryList(this);
    
    // modified
    private boolean mod;
    
    // represents previous entries before update    
    private Map  oldEntries;
    
    // update variables
    private FileSystem fileSys = new DiskFileSystem();
    private int indent;
    private Chooser chooser;
    private UpdateProgressListener progressDisplayer;
    
    // used by parsing
    private SymbolTable globalSymbolTable = new SymbolTable();
    
    // a temp parsed doc used to parse unparsed files from project root 
    private ParsedDocument tempDoc = new ParsedDocument();
    
    /**
     * Readable names for the outputToParsed flag.
     */
    private static final boolean UNPARSED = false;
    private static final boolean PARSED = true;
}
