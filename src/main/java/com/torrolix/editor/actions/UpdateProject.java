/*
 * Updates the project shown as the current file. The action passes itself to Project.update twice:
 * as the Chooser that answers conflict questions and as the UpdateProgressListener that reports
 * progress. choose shows one reusable two-button dialog, either for a modification-time mismatch
 * or for a project member missing on disk. progressStart, progressUpdate and progressDone each
 * queue a cached Runnable on the Swing event thread, so the progress dialog is shown, refreshed
 * and then hidden in that order while editor input is disabled. An IOException from the update is
 * shown through the editor's error display.
 */
package com.torrolix.editor.actions;

import com.torrolix.editor.Editor;
import com.torrolix.gui.YesNoDialog;
import com.torrolix.project.Chooser;
import com.torrolix.project.Project;
import com.torrolix.project.UpdateProgressListener;
import com.torrolix.storage.StorageLocation;
import com.torrolix.util.Utilities;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * Brings a project up to date
 */
public class UpdateProject extends TorroLixAction
                           implements Chooser, UpdateProgressListener {

    public UpdateProject(Editor editor) {
        super("Update project", editor, true);
        putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_U));
    }


    protected void doActionPerformed(ActionEvent evt) {
        // The cast requires getFile() to return a Project whenever this action runs; any other
        // file type throws ClassCastException here.
        Project proj = (Project)getFile();
        try {
            proj.update(this, this);
        } catch (IOException e) {
            Editor ed = getEditor();
            ed.displayErrorMessage(e, ed);
        }
    }


    /**
     * Returns true only when the first button is picked; question codes other than QUES_TIME_DIFF
     * or QUES_NO_SOURCE_FILE ask nothing and return false.
     */
    public boolean choose(int question, StorageLocation unparsedStorage,
                          StorageLocation parsedStorage) {
        int choice = UNKNOWN;
        switch (question) {
            case QUES_TIME_DIFF: // file and project entry differ
                // The first button is "Use version in file", so a true result means the file's
                // version was picked.
                choice = ask(
                    "Version discrepancy",
                    "Discrepancy between file "
                    + Utilities.quoted(unparsedStorage.getFullName())
                    + " " + getModTimeText(unparsedStorage)
                    + "\nand its corresponding project entry "
                    + getModTimeText(parsedStorage)
                    + "\n\nWhich version should be used?",
                    "Use version in file", KeyEvent.VK_F,
                    "Use version in project", KeyEvent.VK_P);
                break;
            case QUES_NO_SOURCE_FILE: // file missing on disk
                // The first button is "Remove from project", so a true result means the missing
                // entry should be removed.
                choice = ask(
                    "File missing",
                    "File " + Utilities.quoted(unparsedStorage.getFullName())
                    + "\nis a member of the project, but does not exist on disk."
                    + "\n\nShould it be removed from the project?",
                    "Remove from project", KeyEvent.VK_R,
                    "Keep in project", KeyEvent.VK_K);
                break;
        }
        // the first button was chosen
        if (choice == YES) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * getTimeModified is passed to java.util.Date as milliseconds and formatted with the shared
     * date-time formatter, wrapped as "(last modified: ...)".
     */
    private static String getModTimeText(StorageLocation storage) {
        return "(last modified: "
               + formatter.format(new Date(storage.getTimeModified())) + ")";

    }


    /**
     * The dialog is created on the first question and reused after that. Its title, message, both
     * buttons and their mnemonics are reset on every call, so nothing from the previous question
     * carries over. It is placed over this action's component, and its answer is returned as is.
     */
    private int ask(String title, String msg, String text1, int mnemonic1,
                    String text2, int mnemonic2) {
        if (yesNoDialog == null) {
            yesNoDialog = new YesNoDialog(getEditor());
        }
        yesNoDialog.setTitle(title);
        yesNoDialog.setMessage(msg);
        yesNoDialog.setButtons(new String[] {text1, text2});
        yesNoDialog.setMnemonicForButtonText(text1, mnemonic1);
        yesNoDialog.setMnemonicForButtonText(text2, mnemonic2);
        yesNoDialog.setLocationRelativeTo(getComponent());
        return yesNoDialog.ask();
    }


    /**
     * The starter is built once and queued with invokeLater, so the dialog work runs on the event
     * dispatch thread whatever thread calls this.
     */
    public void progressStart() {
        if (progressStarter == null) { // evaluated only once
            progressStarter = new Runnable() {
                public void run() {
                    if (progressDialog == null) { // evaluated only once
                        progressDialog = new ProgressDialog(getEditor());
                    }
                    progressDialog.setLocationRelativeTo(getComponent());
                    // Clears any names left over from an earlier update before the dialog appears.
                    progressDialog.setDirName(EMPTY);
                    progressDialog.setFileName(EMPTY);
                    // Input stays disabled until the stopper queued by progressDone re-enables it.
                    getEditor().disableInput();
                    progressDialog.show();
                }
            };
        }
        SwingUtilities.invokeLater(progressStarter);
    }


    /**
     * A single ProgressUpdater is reused: each call overwrites its fields and queues it again. A
     * directory sets dirName and clears fileName; a file replaces only fileName, so the last
     * directory stays on screen. For example, directory "/p/src" followed by "A.java" shows
     * "/p/src" and "A.java". Because the same object is queued each time, several calls made
     * before the event thread runs it display only the latest values.
     */
    public void progressUpdate(StorageLocation storage) {
        if (progressUpdater == null) {
            progressUpdater = new ProgressUpdater(); // only one instance
        }
        if (storage.isDirectory()) {
            progressUpdater.dirName = storage.getFullName();
            progressUpdater.fileName = EMPTY;
        } else {
            progressUpdater.fileName = storage.getName();
        }
        SwingUtilities.invokeLater(progressUpdater);
    }


    /**
     * invokeLater runs tasks in the order they were queued, so this stopper runs after the starter
     * that progressStart queued earlier, and that starter is what created progressDialog.
     */
    public void progressDone() {
        if (progressStopper == null) { // evaluated only once
            progressStopper = new Runnable() {
                public void run() {
                    getEditor().enableInput();
                    progressDialog.hide();
                }
            };
        }
        SwingUtilities.invokeLater(progressStopper);
    }


    // inner class reused by every progressUpdate call
    class ProgressUpdater implements Runnable {
        /**
         * Written by progressUpdate and read in run on the event thread.
         */
        public String dirName;
        public String fileName;


        /**
         * Relies on progressDialog already existing, which the earlier queued starter ensures.
         */
        public void run() {
            progressDialog.setDirName(dirName);
            progressDialog.setFileName(fileName);
        }
    }


    private static final String EMPTY = "";
    /**
     * Default date-time style for the default locale; used only by getModTimeText.
     */
    private static DateFormat formatter = DateFormat.getDateTimeInstance();
    /**
     * Each of these is created lazily on first use and then reused for every later update.
     */
    private YesNoDialog yesNoDialog;
    private ProgressDialog progressDialog;
    private Runnable progressStarter;
    private Runnable progressStopper;
    private ProgressUpdater progressUpdater;
}
