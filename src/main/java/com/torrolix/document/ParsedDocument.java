/*
 * Keeps the editor's text in a piece table, keeps a map of line elements for Swing views, and
 * reparses only the parts of the syntax tree that edits touch. An insert or remove changes the
 * piece table and the line map together and records a DocumentElementChange. It then queues the
 * damaged node's nearest fixed-format ancestor in needsParsing, notifies document and undo
 * listeners, and asks the parse timer to parse later unless a compound edit is open. When the
 * timer fires, tryParse merges the queued ranges into one span, reparses the covering node and
 * fires a change event for its lines. Opening and saving use the parsed storage through the shared
 * inputter and outputter when it is set, and the plain storage otherwise.
 */
package com.torrolix.document;

import com.torrolix.file.TorroLixFile;
import com.torrolix.file.FileType;
import com.torrolix.parser.ContentPiece;
import com.torrolix.parser.JavaParser;
import com.torrolix.parser.NewLine;
import com.torrolix.parser.NodeCharIterator;
import com.torrolix.parser.ParseErrorHandler;
import com.torrolix.parser.ParseException;
import com.torrolix.parser.SimpleNode;
import com.torrolix.parser.TokenMgrError;
import com.torrolix.piecetable.PiecePosition;
import com.torrolix.piecetable.PieceTable;
import com.torrolix.piecetable.SelectionEdit;
import com.torrolix.storage.StorageLocation;
import com.torrolix.symbol.SymbolTable;
import com.torrolix.textarea.Painter;
import com.torrolix.textarea.SyntaxDocument;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.text.CharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.undo.CannotRedoException;
import javax.swing.undo.CannotUndoException;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoableEdit;

/**
 * Acts as a Swing-style document for the text area and also listens for the parse timer's action
 * events.
 */
public class ParsedDocument extends TorroLixFile
    implements SyntaxDocument, ActionListener
{
  /**
   * Shared zero-length array used as the removed-elements list of the change events that
   * refreshLines fires.
   */
  private static final Element [] EMPTY_ELEMENT_ARR = new Element[0];
  /**
   * Static, so one inputter and one outputter serve every document; they handle the parsed storage
   * form.
   */
  private static DocumentInputter inputter = new DocumentInputter ();
  private static DocumentOutputter outputter = new DocumentOutputter ();
  /**
   * Values returned by getOS; HUH is used when the first line break is not CRLF, LF or CR.
   */
  public static final String DOS = "DOS";
  public static final String UNIX = "UNIX";
  public static final String MAC = "MAC";
  public static final String HUH = "?";
  /**
   * Result of the latest tryParseNode call; both are reset at the start of each attempt, so they
   * describe only the most recent one.
   */
  public boolean parsed;
  public SimpleNode parsedNode;
  /**
   * Class of the smallest node covering the damaged lines, recorded by addNeedsParsing before it
   * widens to a fixed-format ancestor.
   */
  public Class damagedNodeType;
  /**
   * Counters: one per non-empty insert, one per non-empty remove, and one per parse attempt that
   * gets past the early checks in tryParseNode (a retry after extra text is counted only in the
   * nested call).
   */
  public int inserts;
  public int removes;
  public int parses;

  // constructors

  public ParsedDocument () {
    this (null);
  }

  public ParsedDocument (DocumentUndoManager undoMgr) {
    this (undoMgr, null);
  }

  /**
   * The piece table is built first because the line map and getChars read from it. currentLine
   * starts as an iterator over the whole text and is later refilled as scratch space. The parse
   * timer must be set before setStorage, because setStorage can call setParsing, which stops the
   * timer. EventListenerList ignores null listeners, so a null undo manager just means edits go
   * unrecorded.
   */
  public ParsedDocument (DocumentUndoManager undoMgr, StorageLocation storage) {
    pt = new PieceTable ();
    pt.setDocument (this);
    lineMap = new DocumentLineMap (this);
    currentLine = getChars ();
    setParseTimer (new SwingParseTimer (this));
    setUndoManager (undoMgr);
    setStorage (storage);
  }

  public void setGlobalSymbolTable (SymbolTable t) {
    pt.setGlobalSymbolTable (t);
  }

  /**
   * Parsing is switched on only for the parseable file type, and switching it on parses the whole
   * text root at once. The parsed storage is cleared, so callers must set it after the storage.
   */
  public void setStorage (StorageLocation storage) {
    super.setStorage (storage);
    FileType fileType = getFileType ();
    setParsing (fileType == FileType.PARSEABLE_DOC_TYPE);
    setParsedStorage (null);
  }

  public StorageLocation getParsedStorage () {
    return parsedStorage;
  }

  public void setParsedStorage (StorageLocation parsedStorage) {
    this.parsedStorage = parsedStorage;
  }

  /**
   * A document with parsed storage is loaded from that form; otherwise the plain text is read from
   * the main storage.
   */
  public void doOpen ()
    throws IOException
  {
    if (parsedStorage != null)
      openFromParsed ();
    else
      openFromUnparsed ();
  }

  private void openFromParsed ()
    throws IOException
  {
    // The inputter fills this document; the parsed location's external info is then refreshed to
    // match the file just read.
    inputter.input (this);
    parsedStorage.refreshExternalInfo ();
  }

  /**
   * While the plain text loads, parsing and undo recording are off, so the loaded inserts are
   * neither queued for parsing one by one nor undoable. The finally block restores the earlier
   * parsing flag; if it was on, setParsing then parses the whole text once. Undo recording is
   * re-enabled whatever its earlier state.
   */
  private void openFromUnparsed ()
    throws IOException
  {
    boolean parsing = isParsing ();
    setParsing (false);
    setUndoUpdatesEnabled (false);
    try {
      getStorage ()
        .open (new DocumentWriter (this), getProgressListener ());
    } finally {
      setUndoUpdatesEnabled (true);
      setParsing (parsing);
    }
  }

  /**
   * The parsed form, when present, is written first; the plain text is always written after it.
   */
  public void doSave ()
    throws IOException
  {
    long modTime = -1;
    if (parsedStorage != null)
      saveToParsed ();
    saveToUnparsed ();
  }

  public void saveToParsed ()
    throws IOException
  {
    outputter.output (this);
    parsedStorage.refreshExternalInfo ();
  }

  /**
   * Writes getLength characters through a DocumentReader. If a parsed form exists, its
   * modification time is copied to the plain file so the two match.
   */
  public void saveToUnparsed ()
    throws IOException
  {
    StorageLocation storage = getStorage ();
    storage.save (new DocumentReader (this),
      getProgressListener (), getLength ());
    if (parsedStorage != null)
      storage.setTimeModified (parsedStorage.getTimeModified ());
  }

  public PieceTable getPieceTable () { return pt; }

  /**
   * Wraps the edits that follow in a named DocumentCompoundEdit until endCompoundEdit is called.
   */
  public CompoundEdit beginCompoundEdit (String name) {
    CompoundEdit edit = new DocumentCompoundEdit (name);
    beginCompoundEdit (edit);
    return edit;
  }

  public void beginCompoundEdit (CompoundEdit edit) {
    undoMgr.beginCompoundEdit (edit);
  }

  /**
   * Edits made inside a compound edit queue their damage but do not schedule a parse. Once the
   * undo manager reports no compound edit open, one parse is scheduled for everything queued.
   */
  public void endCompoundEdit () {
    undoMgr.endCompoundEdit ();
    if (!inCompoundEdit ())
      parseLater ();
  }

  /**
   * With no undo manager there are no compound edits, so every edit schedules its own parse.
   */
  private boolean inCompoundEdit () {
    if (undoMgr == null)
      return false;
    return undoMgr.inCompoundEdit ();
  }

  public void addDocumentListener (DocumentListener listener) {
    listenerList.add (DocumentListener.class, listener);
  }

  public void removeDocumentListener (DocumentListener listener) {
    listenerList.remove (DocumentListener.class, listener);
  }

  public void addUndoableEditListener (UndoableEditListener listener) {
    listenerList.add (UndoableEditListener.class, listener);
  }

  public void removeUndoableEditListener (UndoableEditListener listener) {
    listenerList.remove (UndoableEditListener.class, listener);
  }

  public Position getStartPosition () {
    return pt.getStartPosition ();
  }

  public Position getEndPosition () {
    return pt.getEndPosition ();
  }

  /**
   * For example, an empty document whose piece table has length 1 reports 0.
   */
  public int getLength () {
    // one less than the piece table's length
    return pt.length () - 1;
  }

  public Object getProperty (Object key) {
    return properties.get (key);
  }

  public void putProperty (Object key, Object value) {
    properties.put (key, value);
  }

  /**
   * The line map is the one and only root element.
   */
  public Element[] getRootElements () { return new Element[] {getDefaultRootElement ()}; }

  public Element getDefaultRootElement () {
    return lineMap;
  }

  public DocumentLineMap getLineMap () { return lineMap; }

  public Position createPosition (int offs) throws BadLocationException {
    return pt.createPosition (offs);
  }

  /**
   * BadLocationException is wrapped in an unchecked exception; the full range is always in bounds.
   */
  public String getText () {
    try {
      return getText (0, getLength ());
    } catch (BadLocationException ex) {
      throw new WrapperRuntimeException (ex);
    }
  }

  public String getText (int offset, int length) throws BadLocationException {
    return pt.getString (offset, length);
  }

  /**
   * Always throws; callers must use getText with a String result or getChars with a
   * NodeCharIterator.
   */
  public void getText (int offset, int length, Segment txt) throws BadLocationException {
    throw new RuntimeException ("getText(location, len, segment) not supported");
  }

  public NodeCharIterator getChars () {
    try {
      return doGetChars (0, getLength ());
    } catch (BadLocationException ex) {
      throw new WrapperRuntimeException (ex);
    }
  }

  public CharacterIterator getChars (int location, int len)
    throws BadLocationException
  {
    return doGetChars (location, len);
  }

  private NodeCharIterator doGetChars (int location, int len)
    throws BadLocationException
  {
    return pt.getChars (location, len);
  }

  /**
   * Only a NodeCharIterator can be refilled in place; any other iterator type throws.
   */
  public void getChars (int location, int len, CharacterIterator ci) throws BadLocationException {
    if (ci instanceof NodeCharIterator)
      getChars (location, len, (NodeCharIterator) ci);
    else
      throw new RuntimeException ("CharacterIterator \""
        + ci.getClass () + "\" not supported");
  }

  public void getChars (int location, int len, NodeCharIterator i)
    throws BadLocationException
  {
    pt.getChars (location, len, i);
  }

  /**
   * An empty string returns at once with no events. The piece table is updated first, because
   * insertUpdateLineMap reads the new characters back to find line breaks. Listeners hear the
   * insert before the undoable edit, and the undoable event is fired only when the piece table
   * returned an edit.
   */
  public void insertString (int offset, String str, AttributeSet a)
    throws BadLocationException
  {
    int len = str.length ();
    if (len == 0)
      return;

    DocEvent e = new DocEvent (this, offset, len, DocumentEvent.EventType.INSERT);
    ArrayList added = new ArrayList ();
    ArrayList removed = new ArrayList ();

    UndoableEdit u = pt.insertString (offset, str);
    insertUpdateLineMap (e, added, removed);
    saveChange (e, e.lineIndex, added, removed);
    addNeedsParsing (offset, len);
    fireInsertUpdate (e);
    if (u != null)
      fireUndoableEditUpdate (new UndoableEditEvent (this, u));
    setModified (true);
    inserts++;
  }

  /**
   * Takes the line that contains the end of the inserted text and removes it. It rescans the range
   * [min(offset, line start), max(insert end, line end)) and adds one line per break, plus a
   * trailing line for any text after the last break. For example, scanning "aX\nYb\n" from 0 finds
   * breaks at 2 and 5 and adds lines [0,3) and [3,6); since end equals lineStart, no trailing line
   * is added.
   */
  private void insertUpdateLineMap (DocEvent e, ArrayList added, ArrayList removed)
    throws BadLocationException
  {
    int offset = e.getOffset ();
    int insertAmt = e.getLength ();
    int endInsert = offset + insertAmt;
    int lineIndex = lineMap.getElementIndex (endInsert);
    int start = offset;
    int end = endInsert;
    DocumentLine line = null;
    if (lineIndex != -1) {
      line = lineMap.removeLine (lineIndex);
      start = Math.min (start, line.getStartOffset ());
      end = Math.max (end, line.getEndOffset ());
    }
    int len = end - start;
    getChars (start, len, currentLine);
    boolean hasBreaks = false;
    // add new lines
    int lineStart = start;
    for (char c = currentLine.first (); c != NodeCharIterator.DONE;
         c = currentLine.next ())
    {
      int i = currentLine.getIndex ();
      // && binds tighter than ||, so a break is either an LF or a CR not followed by LF. A CRLF
      // pair therefore ends a line once, at its LF.
      if (c == '\n' || c == '\r' && !nextCharIsLF (currentLine)) {
        hasBreaks = true;
        int segOffset = i - currentLine.getBeginIndex ();
        int nextLineStart = start + segOffset + 1;
        added.add (lineMap.addLine (
          new DocumentLine (lineMap, lineStart, nextLineStart)));
        lineStart = nextLineStart;
      }
    }
    if (end > lineStart) {
      added.add (lineMap.addLine (
        new DocumentLine (lineMap, lineStart, end)));
    }
    // The old line is listed as removed only when breaks split it; otherwise the single re-added
    // line stands in for it.
    if (hasBreaks)
      removed.add (line); // line is the old version, replaced by new lines

    // save range of original line index
    e.lineIndex = lineIndex;
  }

  /**
   * Peeks one character and restores the index, so the scanning loop in insertUpdateLineMap keeps
   * its place. At the end of the text next() yields DONE, so a trailing lone CR counts as a break.
   */
  private static boolean nextCharIsLF (CharacterIterator ci) {
    int index = ci.getIndex ();
    boolean isLF = ci.next () == '\n';
    ci.setIndex (index);
    return isLF;
  }

  /**
   * Copies the collected lines into arrays for the event's DocumentElementChange, then empties the
   * lists.
   */
  private void saveChange (DocEvent e, int line, ArrayList added, ArrayList removed) {
    Element [] addedArr = new Element [added.size ()];
    Element [] removedArr = new Element [removed.size ()];
    added.toArray (addedArr);
    removed.toArray (removedArr);
    e.change = new DocumentElementChange (
      lineMap, line, addedArr, removedArr);
    added.clear ();
    removed.clear ();
  }

  /**
   * The line map is updated before the piece table, because removeUpdateLineMapBefore needs the
   * offsets of text that is about to disappear. A zero length is parsing damage only at the join
   * point, hence the zero length passed to addNeedsParsing.
   */
  public void remove (int offset, int len) throws BadLocationException {
    if (len == 0)
      return;
    DocEvent e = new DocEvent (
      this, offset, len, DocumentEvent.EventType.REMOVE);
    ArrayList added = new ArrayList ();
    ArrayList removed = new ArrayList ();
    removeUpdateLineMapBefore (e, removed);
    UndoableEdit u = pt.remove (offset, len);
    removeUpdateLineMapAfter (e, added);
    saveChange (e, e.lineIndex, added, removed);
    addNeedsParsing (offset, 0);
    fireRemoveUpdate (e);
    if (u != null)
      fireUndoableEditUpdate (new UndoableEditEvent (this, u));
    setModified (true);
    removes++;
  }

  /**
   * Removes every line from the one holding offset through the one holding the end of the removal.
   * It goes from the highest index down so lower indexes stay valid. The covered span goes into
   * e.start and e.end for the after step.
   */
  private void removeUpdateLineMapBefore (DocEvent e, ArrayList removed)
    throws BadLocationException
  {
    int offset = e.getOffset ();
    int removeAmt = e.getLength ();
    int endRemove = offset + removeAmt;
    int startLineIndex = lineMap.getElementIndex (offset);
    int endLineIndex = lineMap.getElementIndex (endRemove);
    int start = offset;
    int end = endRemove;
    DocumentLine startLine = lineMap.getLine (startLineIndex);
    DocumentLine endLine = lineMap.getLine (endLineIndex);
    for (int i = endLineIndex; i >= startLineIndex; i--)
      removed.add (lineMap.removeLine (i));
    start = Math.min (start, startLine.getStartOffset ());
    end = Math.max (end, endLine.getEndOffset ());
    e.start = start;
    e.end = end;
    e.lineIndex = startLineIndex;
  }

  /**
   * Replaces all removed lines with one line that covers the span shortened by the removed amount.
   * For example, lines [0,4) and [4,8) with 2 characters removed at 3 give start 0 and end 8, so
   * one line [0,6) is added.
   */
  private void removeUpdateLineMapAfter (DocEvent e, ArrayList added)
    throws BadLocationException
  {
    e.getOffset ();
    int removeAmt = e.getLength ();
    int start = e.start;
    int end = e.end;
    end -= removeAmt;
    added.add (lineMap.addLine (
      new DocumentLine (lineMap, start, end)));
  }

  private int getStartLoc (int startIndex) {
    DocumentLine startLine = lineMap.getLine (startIndex);
    return startLine.getStartOffset ();
  }

  /**
   * Starts from the line's last offset, reads the line into currentLine, and steps back once more
   * when the last character is CR or LF, so the result excludes the line terminator.
   */
  private int getEndLoc (int endIndex) {
    DocumentLine endLine = lineMap.getLine (endIndex);
    int start = endLine.getStartOffset ();
    int end = endLine.getEndOffset () - 1;
    int len = ContentPiece.calcLength (start, end);
    try {
      getChars (start, len, currentLine);
    } catch (BadLocationException ex) {
      throw new WrapperRuntimeException (ex);
    }
    char possibleLast = currentLine.last ();
    if (possibleLast == '\r'
     || possibleLast == '\n')
      end--;
    return end;
  }

  public void render (Runnable r) {
  }

  public String toString () {
    String str = lineMap.toString ();
    int len = str.length ();
    return str.substring (0, len-1); // drop the last character
  }

  public String getDump () {
    return lineMap.getDump ();
  }

  /**
   * EventListenerList stores (class, listener) pairs; walking them from the end notifies the most
   * recently added listener first.
   */
  private void fireInsertUpdate (DocumentEvent e) {
    Object[] listeners = listenerList
      .getListenerList ();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == DocumentListener.class)
        ((DocumentListener) listeners[i + 1]).insertUpdate (e);
  }

  public void fireChangedUpdate (DocumentEvent e) {
    Object[] listeners = listenerList
      .getListenerList ();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == DocumentListener.class)
        ((DocumentListener) listeners[i + 1]).changedUpdate (e);
  }

  private void fireRemoveUpdate (DocumentEvent e) {
    Object[] listeners = listenerList
      .getListenerList ();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == DocumentListener.class)
        ((DocumentListener) listeners[i + 1]).removeUpdate (e);
  }

  private void fireUndoableEditUpdate (UndoableEditEvent e) {
    Object[] listeners = listenerList
      .getListenerList ();
    for (int i = listeners.length - 2; i >= 0; i -= 2)
      if (listeners[i] == UndoableEditListener.class)
        ((UndoableEditListener) listeners[i + 1]).undoableEditHappened (e);
  }

  /**
   * This only adds or removes the undo manager as a listener, with no counting. Each false should
   * therefore be paired with one true, since two true calls in a row register the manager twice.
   */
  public void setUndoUpdatesEnabled (boolean undoUpdatesEnabled) {
    if (undoUpdatesEnabled)
      addUndoableEditListener (undoMgr);
    else
      removeUndoableEditListener (undoMgr);
  }

  public DocumentUndoManager getUndoManager () { return undoMgr; }

  /**
   * The old manager is detached before the swap so it stops receiving edits; the new one is then
   * attached.
   */
  private void setUndoManager (DocumentUndoManager undoMgr) {
    setUndoUpdatesEnabled (false);
    this.undoMgr = undoMgr;
    setUndoUpdatesEnabled (true);
  }

  /**
   * Recording is off while undoing, so the piece table edits the undo makes are not recorded as
   * new edits. The finally block turns it back on even when CannotUndoException is thrown.
   */
  public SelectionEdit undoEdit () throws CannotUndoException {
    try {
      setUndoUpdatesEnabled (false);
      return undoMgr.undoEdit ();
    } finally {
      setUndoUpdatesEnabled (true);
    }
  }

  public SelectionEdit redoEdit () throws CannotRedoException {
    try {
      setUndoUpdatesEnabled (false);
      return undoMgr.redoEdit ();
    } finally {
      setUndoUpdatesEnabled (true);
    }
  }

  /**
   * With at most one line there is no break to inspect, so the system line separator is used.
   * Otherwise the break is taken from the end of the first line's text. For example, "ab\r\n" ends
   * in "\r\n", whose first character is CR, so both characters are returned. "ab\n" ends in "b\n",
   * so only "\n" is returned.
   */
  public String getNewLineText ()
  {
    Element lineMap = getDefaultRootElement ();
    if (lineMap.getElementCount () <= 1)
      return NewLine.SYSTEM_NEW_LINE;
    Element line = lineMap.getElement (0);
    String lineStr = line.toString ();
    int len = lineStr.length ();
    len = Math.max (len, 2);
    String last2Chars = lineStr.substring (len-2);
    // two-character line break such as \r\n
    char c = last2Chars.charAt (0);
    if (c == '\r' || c == '\n')
      return last2Chars;
    return last2Chars.substring (1); // single-character line break
  }

  public String getOS ()
  {
    String newLine = getNewLineText ();
    if (newLine.equals (CRLF))
      return DOS;
    else if (newLine.equals (LF))
      return UNIX;
    else if (newLine.equals (CR))
      return MAC;
    else
      return HUH;
  }

  /**
   * Inserts at the current end with no attributes, through the same path as any other insert.
   */
  public void append (String s) {
    try {
      insertString (getLength (), s, null);
    } catch (BadLocationException ex) {
      throw new WrapperRuntimeException (ex);
    }
  }

  /**
   * Drawing is delegated to the syntax highlighter, which colours text by the parsed tree.
   */
  public final int drawText (int startLoc, int len, Painter p, int x, int y,
                             Graphics g, boolean isCursorLine)
  {
    return syntaxHighlighter.drawText (
      startLoc, len, p, x, y, g, isCursorLine);
  }

  public final int drawText (int startLoc, int len,
                             Painter p, int x, int y,
                             Graphics g, Color c)
  {
    return syntaxHighlighter.drawText (startLoc, len, p, x, y, g, c);
  }

  public void initDrawRange (int startLoc, int endLoc) {
    syntaxHighlighter.initDrawRange (startLoc, endLoc);
  }

  /**
   * Setting the same value does nothing. Turning parsing on cancels any pending timed parse and
   * reparses the whole text root at once. Turning it off leaves the queue untouched, though no new
   * damage is queued while it is off.
   */
  public void setParsing (boolean parsing) {
    if (this.parsing == parsing)
      return;
    this.parsing = parsing;
    if (parsing) {
      parseTimer.stop ();
      tryParseNode (getTextRootNode ());
    }
  }

  public boolean isParsing () {
    return parsing;
  }

  /**
   * Widens the damage to whole lines: from the start of the line holding startLoc to the end,
   * without its terminator, of the line holding endLoc. It then finds the smallest covering node,
   * widens it to its fixed-format ancestor and queues it unless an equal location is already
   * queued. Damage is ignored while parsing is off.
   */
  private void addNeedsParsing (int startLoc, int len) {
    if (!isParsing ())
      return;
    int endLoc = startLoc + len;
    int startIndex = lineMap.getElementIndex (startLoc);
    int newStartLoc = getStartLoc (startIndex);
    int endIndex = lineMap.getElementIndex (endLoc);
    int newEndLoc = getEndLoc (endIndex);
    len = newEndLoc - newStartLoc;
    SimpleNode node = pt.findNodeAt (newStartLoc, len);
    damagedNodeType = node.getClass ();

    // widen to the nearest fixed-format ancestor and queue it for reparsing
    node = getFixedFormatParentNode (node);
    ParseLocation loc = new ParseLocation (pt, node);
    if (!needsParsing.contains (loc))
      needsParsing.add (loc);
    if (!inCompoundEdit ())
      parseLater ();
  }

  /**
   * The timer decides when to parse; its event arrives at actionPerformed, which calls tryParse.
   */
  public void parseLater () {
    parseTimer.parseLater (this);
  }

  /**
   * Stops the timer so the same queue is not parsed again, then parses at once on the calling
   * thread.
   */
  public void parseNow () {
    parseTimer.stop ();
    tryParse ();
  }

  /**
   * Merges the queue into one span from the smallest active start to the largest active end.
   * Positions that are no longer active are skipped, and if none are active the queue is kept and
   * false is returned. For example, queued spans [5,12) and [20,30) give start 5, end 30 and
   * length 25. The method is synchronized on this document, so timer-driven calls and parseNow
   * calls do not overlap.
   */
  private synchronized boolean tryParse () {
    if (needsParsing.size () == 0)
      return false;
    int unknown = -1;
    int startLoc = unknown;
    int endLoc = unknown;
    Iterator i = needsParsing.iterator ();
    while (i.hasNext ())
    { ParseLocation loc = (ParseLocation) i.next ();
      PiecePosition startPos = loc.startPos;
      if (startPos.isActive ())
      { int pieceStartLoc = startPos.getOffset ();
        if (pieceStartLoc < startLoc || startLoc == unknown)
          startLoc = pieceStartLoc;
      }
      PiecePosition endPos = loc.endPos;
      if (endPos.isActive ())
      { int pieceEndLoc = endPos.getOffset ();
        if (pieceEndLoc > endLoc || endLoc == unknown)
          endLoc = pieceEndLoc;
      }
    }
    if (startLoc == unknown && endLoc == unknown) {
      return false;
    }
    int len = endLoc - startLoc;
    SimpleNode node = pt.findNodeAt (startLoc, len);
    // The covering node is kept when it is already fixed-format; otherwise parsing widens to its
    // fixed-format ancestor.
    if (!node.isFixedFormat ())
      node = getFixedFormatParentNode (node);
    return tryParseNode (node);
  }

  /**
   * Returns false without parsing when parsing is off, the node is null or the node has no parent.
   * On success the new node replaces the old one in the tree, the whole queue is cleared because
   * the merged span covered it, and the affected lines get a change event. On extra-text errors it
   * retries one fixed-format ancestor higher, up to the text root. Other errors go to the handler,
   * if one is set, and the queue stays so a later parse can retry.
   */
  private boolean tryParseNode (SimpleNode oldNode) {
    parsed = false;
    parsedNode = null;
    if (!parsing || oldNode == null
     || oldNode.getParentNode () == null)
      return false;
    try {
      SimpleNode newNode = oldNode.reParse ();
      oldNode.replaceWith (newNode);
      parsed = true;
      parsedNode = newNode;
      needsParsing.clear ();
      refreshLines (newNode);
    } catch (ParseException e) {
      if (e.isExtraTextException)
        return tryParseNode (getFixedFormatParentNode (oldNode));
      else if (parseErrorHandler != null)
        parseErrorHandler.handle (e);
    } catch (TokenMgrError e) {
      if (parseErrorHandler != null)
        parseErrorHandler.handle (e);
    }
    parses++;
    return parsed;
  }

  /**
   * Always looks strictly above the given node, so a fixed-format node returns its ancestor, not
   * itself. The walk stops at the first fixed-format ancestor or at the text root; the text root
   * itself and a parentless node both map to the text root.
   */
  private SimpleNode getFixedFormatParentNode (SimpleNode node) {
    SimpleNode textRoot = getTextRootNode ();
    if (node == textRoot || node.getParentNode () == null)
      return textRoot;
    while ((node = node.getParentNode ()) != textRoot
     && !node.isFixedFormat ());
    return node;
  }

  /**
   * Fires a CHANGE event over the node's text span. Its added array has one null entry per line
   * boundary crossed and nothing removed, which tells listeners only which line indexes to
   * refresh.
   */
  private void refreshLines (SimpleNode node) {
    int startLoc = node.calcStartLocation ();
    int len = node.getLength ();
    int endLoc = startLoc + len;
    int startIndex = lineMap.getElementIndex (startLoc);
    int endIndex = lineMap.getElementIndex (endLoc);
    int numLines = endIndex - startIndex;
    DocEvent e = new DocEvent (this, startLoc, len, DocumentEvent.EventType.CHANGE);
    Element [] addedArr = new Element [numLines];
    e.change = new DocumentElementChange (
      lineMap, startIndex, addedArr, EMPTY_ELEMENT_ARR);
    fireChangedUpdate (e);
  }

  public SimpleNode getTextRootNode () {
    return pt.getTextRootNode ();
  }

  public void setParseErrorHandler (ParseErrorHandler parseErrorHandler) {
    this.parseErrorHandler = parseErrorHandler;
  }

  public void setParseTimer (ParseTimer parseTimer) {
    this.parseTimer = parseTimer;
  }

  // implements ActionListener interface

  public void actionPerformed (ActionEvent e) {
    // from parseTimer
    if (e.getSource () == parseTimer)
      tryParse ();
  }

  public JavaParser getJavaParser () {
    return pt.getJavaParser ();
  }

  /**
   * Goes through remove, so listeners and the parse queue see the erase, and then discards all
   * undo history, including the erase itself.
   */
  public void erase () {
    try {
    remove (0, getLength ());
    } catch (BadLocationException ex) {
      throw new WrapperRuntimeException (ex);
    }
    if (undoMgr != null)
      undoMgr.discardAllEdits ();
  }

  /**
   * Recomputed from the current storage on each call, so a storage change is picked up at once.
   */
  public FileType getFileType () {
    return FileType.getFileType (getStorage ());
  }

  // members

  private DocumentUndoManager undoMgr;
  private PieceTable pt;
  private EventListenerList listenerList = new EventListenerList ();
  private DocumentLineMap lineMap;
  private HashMap properties = new HashMap ();
  /**
   * Scratch iterator refilled by insertUpdateLineMap and getEndLoc; the two overwrite each other's
   * contents.
   */
  private NodeCharIterator currentLine;
  private SyntaxHighlightVisitor syntaxHighlighter =
    new SyntaxHighlightVisitor (this);
  /**
   * Holds ParseLocation entries whose piece positions move with later edits; the queue is cleared
   * only by a successful reparse.
   */
  private LinkedList needsParsing = new LinkedList ();
  private boolean parsing;
  private ParseErrorHandler parseErrorHandler;
  private ParseTimer parseTimer;
  /**
   * Optional second location for the parsed form; when it is null, opening and saving use only the
   * plain storage.
   */
  private StorageLocation parsedStorage;
}
