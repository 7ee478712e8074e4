package com.torrolix.file;

/**
 * Token to denote <code>Document</code> that is meant to be archived as well
 * as parsed
 */
public class ParsedDocumentType extends DocumentType {


    private ParsedDocumentType() {

        // empty constructor
    }


    /**
     * FileType's constants call this during class initialisation, so it returns
     * FileType.PARSED_DOC_TYPE.
     */
    public static ParsedDocumentType getInstance() {
        if (instance == null) {
            instance = new ParsedDocumentType();
        }
        return instance;
    }

    /**
     * Keep without initializer: when loaded first, FileType may set it before this class's
     * initialisers run.
     */
    private static ParsedDocumentType instance;
}
