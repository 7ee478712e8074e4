/*
 * Maps a file name's extension to one of four shared type tokens and gives each token a display
 * name. getFileType checks the extension, in order, against the project, parsed-document and Java
 * constants, and falls back to the unparsed-document token. Each subclass supplies a type code
 * that indexes FILE_TYPE_NAMES.
 */
package com.torrolix.file;

import com.torrolix.storage.StorageLocation;
import com.torrolix.util.Utilities;

/**
 * Base class that serves as a token to identify our import types:
 * <code>Document</code> and <code>Project</code> files.
 */
public abstract class FileType {


    /**
     * A null storage passes a null name on to the String overload.
     */
    public static FileType getFileType(StorageLocation storage) {
        String fileName = null;
        if (storage != null) {
            fileName = storage.getName();
        }
        return getFileType(fileName);
    }


    /**
     * The comparison uses equals, so an extension must match the upper-case constants exactly;
     * anything unmatched, such as "TXT", becomes UNPARSED_DOC_TYPE.
     */
    public static FileType getFileType(String fileName) {
        String fileExt = Utilities.getFileExtension(fileName);

        if (fileExt.equals(PROJ_EXT)) {
            return PROJ_TYPE;
        } else if (fileExt.equals(PARSED_DOC_EXT)) {
            return PARSED_DOC_TYPE;
        } else if (fileExt.equals(JAVA_EXT)) {
            return PARSEABLE_DOC_TYPE;
        }

        return UNPARSED_DOC_TYPE;
    }


    protected abstract int getTypeCode();

    public String getTypeName() {
        return getTypeName(getTypeCode());
    }


    /**
     * fileType must be DOC_TYPE_CODE or PROJ_TYPE_CODE; passing UNKNOWN (-1) throws
     * ArrayIndexOutOfBoundsException.
     */
    protected static String getTypeName(int fileType) {
        return FILE_TYPE_NAMES[fileType];
    }


    protected static final int UNKNOWN = -1;
    protected static final int DOC_TYPE_CODE = 0;
    protected static final int PROJ_TYPE_CODE = 1;

    public static final String JAVA_EXT = "JAVA";
    public static final String PARSED_DOC_EXT = "ZIP";
    public static final String PROJ_EXT = "XML";

    public static final String DOC_NAME = "file";
    public static final String PROJ_NAME = "project";

    /**
     * Indexed by type code: 0 gives "file" and 1 gives "project".
     */
    private static final String[] FILE_TYPE_NAMES = {DOC_NAME, PROJ_NAME };

    public static final FileType PARSED_DOC_TYPE = ParsedDocumentType.getInstance();
    public static final FileType PARSEABLE_DOC_TYPE = ParseableDocumentType.getInstance();
    public static final FileType UNPARSED_DOC_TYPE = UnparsedDocumentType.getInstance();
    public static final FileType PROJ_TYPE = ProjectType.getInstance();
}
