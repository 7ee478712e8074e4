/*
 * Lets a WindowManager's components accept dropped files and opens each one. addTarget registers a
 * DropTarget on a component and, for a container, on every descendant it holds at that time. drop
 * takes only file lists: it stores the list in fileList and passes this object to invokeThreaded.
 * The run method then opens each file with the FileType derived from its name.
 */
package com.torrolix.editor;

import com.torrolix.file.FileType;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public class DragAndDropListener implements DropTargetListener, Runnable {

	private WindowManager dm;
	private List fileList;

	public DragAndDropListener(WindowManager dm) {
		this.dm = dm;
	}

	public void addTarget(Component comp) {
		new DropTarget(comp, this);
		// Components added to a container later get no drop target unless addTarget is called
		// again.
		if(comp instanceof Container) {
			Container cont = (Container) comp;
			addTarget(cont);
		}
	}

	public void addTarget(Container cont) {
		Component[] comps = cont.getComponents();
		for(int i = 0; i < comps.length; ++i) addTarget(comps[i]);
	}


	public void dragEnter(DropTargetDragEvent evt) {}
	public void dragExit(DropTargetEvent evt) {}
	public void dragOver(DropTargetDragEvent evt) {}
	public void dropActionChanged(DropTargetDragEvent evt) {}

	public void drop(DropTargetDropEvent evt) {
		final DataFlavor fileListFlavor = DataFlavor.javaFileListFlavor;
		final Transferable transferable = evt.getTransferable();

		if(transferable.isDataFlavorSupported(fileListFlavor)) {
			// Accepted as a copy, since the files are only opened and the source must keep them.
			// Success is reported only when the file list was read.
			evt.acceptDrop(DnDConstants.ACTION_COPY);
			boolean read = false;
			try {
				fileList = (List) transferable.getTransferData(fileListFlavor);
				read = true;
				openFiles();
			} catch(UnsupportedFlavorException e) {
				throw new WrapperRuntimeException(e);
			} catch(IOException e) {
				throw new WrapperRuntimeException(e);
			} finally {
				evt.dropComplete(read);
			}
		} else {
			evt.rejectDrop();
		}
	}


	private void openFiles() {
		dm.invokeThreaded(this);
	}

	public void run() {
		// fileList is the list from the most recent drop, and a new drop replaces it.
		Iterator i = fileList.iterator();
		while(i.hasNext()) {
			File file = (File) i.next();
			FileType fileType = FileType.getFileType(file.getName());

			dm.openFile(fileType, file);
		}
	}
}
