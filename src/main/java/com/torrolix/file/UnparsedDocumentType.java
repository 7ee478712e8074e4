package com.torrolix.file;

/**
 * Token to denote <code>Document</code> that is meant to be archived but not
 * parsed
 */
public class UnparsedDocumentType extends DocumentType {


    private UnparsedDocumentType() {

        // empty constructor
    }


    /**
     * FileType's constants call this during class initialisation, so it returns
     * FileType.UNPARSED_DOC_TYPE.
     */
    public static UnparsedDocumentType getInstance() {
        if (instance == null) {
            instance = new UnparsedDocumentType();
        }
        return instance;
    }

    /**
     * Keep without initializer: when loaded first, FileType may set it before this class's
     * initialisers run.
     */
    private static UnparsedDocumentType instance;
}
