/*
 * Action that asks the window manager for a new file of the given type, labelled with the type
 * name upper-cased at its first letter. It uses a caller-chosen mnemonic and runs inline, since no
 * threaded flag is passed.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;
import com.torrolix.file.FileType;
import com.torrolix.util.Utilities;

import java.awt.event.ActionEvent;

/**
 * Action to create a new file or project of a specified TorroLix type.
 *
 */
public class New extends TorroLixAction {
    public New(FileType fileType,
            int mnemonic,
            Editor editor) {
        super(Utilities.firstCharToUpperCase(fileType.getTypeName()),
                editor);
        this.fileType = fileType;
	    putValue(MNEMONIC_KEY, new Integer(mnemonic));
    }

    protected void doActionPerformed(ActionEvent evt) {
        getWindowManager().newFile(fileType);
    }

    private FileType fileType;
}
