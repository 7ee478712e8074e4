package com.torrolix.file;

/**
 * Base class that serves as a token to identify our import types:
 * <code>Document</code> files.
 */
public abstract class DocumentType extends FileType {


    /**
     * All document kinds share code 0, so getTypeName returns "file" for each.
     */
    protected int getTypeCode() {
        return DOC_TYPE_CODE;
    }
}
