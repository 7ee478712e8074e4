package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;
import com.torrolix.file.FileType;
import com.torrolix.util.Utilities;

import java.awt.event.ActionEvent;

/**
 * Action to open a file or project of a specified TorroLix type,
 * handled by the WindowManager.
 *
 */
public class Open extends TorroLixAction {
    public Open(FileType fileType, int mnemonic, Editor editor) {
        super(Utilities.firstCharToUpperCase(fileType.getTypeName()), editor,true);
        this.fileType = fileType;
	    putValue(MNEMONIC_KEY, new Integer(mnemonic));
    }

    protected void doActionPerformed(ActionEvent evt) {
        getWindowManager().openFile(fileType);
    }

    private FileType fileType;
}
