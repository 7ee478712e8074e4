package com.torrolix.file;

/**
 * Token to denote <code>Document</code> that is meant to be parsed but not
 * saved
 */
public class ParseableDocumentType extends DocumentType {


    private ParseableDocumentType() {

        // empty constructor
    }


    /**
     * FileType's constants call this during class initialisation, so it returns
     * FileType.PARSEABLE_DOC_TYPE.
     */
    public static ParseableDocumentType getInstance() {
        if (instance == null) {
            instance = new ParseableDocumentType();
        }
        return instance;
    }

    /**
     * Keep without initializer: when loaded first, FileType may set it before this class's
     * initialisers run.
     */
    private static ParseableDocumentType instance;
}
