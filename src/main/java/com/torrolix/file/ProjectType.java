/*
 * Single shared token for project files; its type code of 1 makes getTypeName return "project".
 */
package com.torrolix.file;

/**
 * Token to denote <code>Project</code>
 */
public class ProjectType extends FileType {


    private ProjectType() {

        // empty constructor
    }


    protected int getTypeCode() {
        return PROJ_TYPE_CODE;
    }

    /**
     * Creates the one instance on the first call; FileType.PROJ_TYPE holds it.
     */
    public static ProjectType getInstance() {
        if (instance == null) {
            instance = new ProjectType();
        }
        return instance;
    }

    private static ProjectType instance;
}
