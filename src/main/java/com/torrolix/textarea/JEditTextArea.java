/*
 * Draws a SyntaxDocument and edits it through one caret and one mark, both plain offsets; every
 * caret move goes through select(), which clamps, scrolls the caret into view and notifies caret
 * listeners. DocumentHandler shifts caret and mark as text is inserted or removed, so edits made
 * from anywhere keep the selection on the same characters. TextAreaPainter paints only the lines
 * in its clip, asking the document to draw each run of text, while updateScrollBars() and the
 * adjustment listener keep the scroll bars and the firstLine and horizontalOffset fields in step
 * both ways. Font, tab size and margin are read once from the settings, colours and other options
 * on every use. Most methods need a document set with setDocument().
 */
package com.torrolix.textarea;

import com.torrolix.file.TorroLixFile;
import com.torrolix.file.TorroLixUI;
import com.torrolix.util.Settings;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.text.CharacterIterator;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.Timer;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;

/**
 * The editor's text component: shows a SyntaxDocument with its syntax colours, keeps a caret and
 * a selection (mark to caret) in step with every edit, and owns its scroll bars.
 * <p/>
 * Keys go to the InputHandler given to the constructor; the mouse places the caret and selects.
 */
public class JEditTextArea extends JComponent implements TorroLixUI {

    public JEditTextArea(InputHandler inputHandler) {
        this.inputHandler = inputHandler;
        // Read once: font, metrics, tab size and margin are final, so later settings changes do
        // not reach them.
        editable = SETTINGS.getBooleanSetting(DefaultSettings.EDITABLE);
        font = SETTINGS.getFontSetting(DefaultSettings.FONT);
        fm = getFontMetrics(font);
        tabSize = SETTINGS.getIntSetting(DefaultSettings.TAB_SIZE);
        leftMargin = SETTINGS.getIntSetting(DefaultSettings.LEFT_MARGIN);

        // The painter and scroll bars are children from the start, so that a drop target
        // registered on the text area's children covers them.
        setLayout(new BorderLayout());
        add(painter, BorderLayout.CENTER);
        add(vertical, BorderLayout.EAST);
        add(horizontal, BorderLayout.SOUTH);
        // Only the text area itself takes focus, so keys always reach the input handler registered
        // on it below.
        painter.setFocusable(false);
        vertical.setFocusable(false);
        horizontal.setFocusable(false);
        AdjustmentListener scroller = new AdjustmentListener() {
            public void adjustmentValueChanged(AdjustmentEvent e) {
                // updateScrollBars() sets this flag around its setValues() calls, whose own
                // adjustment events would otherwise feed half-updated values back into
                // setFirstLine() and setHorizontalOffset().
                if (!updatingScrollBars) {
                    setFirstLine(vertical.getValue());
                    setHorizontalOffset(horizontal.getValue());
                }
            }
        };
        vertical.addAdjustmentListener(scroller);
        horizontal.addAdjustmentListener(scroller);

        // Tab and Shift+Tab are key bindings, not focus traversal.
        setFocusable(true);
        setFocusTraversalKeysEnabled(false);
        addKeyListener(inputHandler);
        MouseHandler mouseHandler = new MouseHandler();
        // Mouse events come from the painter, so their coordinates are painter coordinates, as
        // xyToOffset() expects.
        painter.addMouseListener(mouseHandler);
        painter.addMouseMotionListener(mouseHandler);
        painter.addMouseWheelListener(mouseHandler);
        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
                // Gaining focus shows the caret at once instead of at the next blink.
                caretOn = true;
                painter.repaint();
            }
            public void focusLost(FocusEvent e) {
                painter.repaint();
            }
        });
        // The first blink comes one full period after start, like each later one.
        caretTimer.setInitialDelay(CARET_BLINK_RATE);
    }

    /*--------------------- Document and file ------------------------*/

    public void setDocument(SyntaxDocument doc) {
        // The old document stops notifying this text area, so its edits no longer move this caret.
        if (document != null) {
            document.removeDocumentListener(documentHandler);
        }
        document = doc;
        if (doc != null) {
            doc.addDocumentListener(documentHandler);
        }
        // Set directly rather than through select(), so no scrolling is attempted; the listeners
        // are still told below. A null document is allowed: scroll bars and caret events then do
        // nothing and only the background paints.
        mark = caret = 0;
        firstLine = horizontalOffset = 0;
        updateScrollBars();
        fireCaretUpdate();
        repaint();
    }

    public SyntaxDocument getDocument() {
        return document;
    }

    public TorroLixFile getFile() {
        // The cast means the document must also be a TorroLixFile; with no document, null is
        // returned.
        return (TorroLixFile) document;
    }

    public int getDocumentLength() {
        return document.getLength();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        repaint();
    }

    /** After a reload the caret is at the end; this shows the start again. */
    public void scrollToTop() {
        // The explicit resets also cover a caret already at 0, for which select() returns early
        // and does not scroll.
        setCaretPosition(0);
        setFirstLine(0);
        setHorizontalOffset(0);
    }

    public InputHandler getInputHandler() {
        return inputHandler;
    }

    /*--------------------- Caret and selection ------------------------*/

    public int getCaretPosition() {
        return caret;
    }

    public void setCaretPosition(int pos) {
        select(pos, pos);
    }

    public int getMarkPosition() {
        return mark;
    }

    public int getCaretLine() {
        return getLineOfOffset(caret);
    }

    public int getSelectionStart() {
        return Math.min(mark, caret);
    }

    public int getSelectionEnd() {
        return Math.max(mark, caret);
    }

    /** The mark goes to start and the caret to end; end may be before start. */
    public void select(int start, int end) {
        int length = getDocumentLength();
        // Both ends are clamped to the text; example: select(-3, 99) on 10 characters sets the
        // mark to 0 and the caret to 10.
        start = Math.max(0, Math.min(start, length));
        end = Math.max(0, Math.min(end, length));
        // An unchanged selection returns without scrolling or firing a caret event.
        if (start == mark && end == caret) {
            return;
        }
        mark = start;
        caret = end;
        caretMoved();
    }

    public void selectAll() {
        select(0, getDocumentLength());
    }

    /** Returns null when nothing is selected. */
    public String getSelectedText() {
        int start = getSelectionStart();
        int end = getSelectionEnd();
        if (start == end) {
            return null;
        }
        try {
            return document.getText(start, end - start);
        } catch (BadLocationException e) {
            throw new WrapperRuntimeException(e);
        }
    }

    public void addCaretListener(CaretListener l) {
        listenerList.add(CaretListener.class, l);
    }

    /*--------------------- Editing ------------------------*/

    /**
     * Replaces the selection with text and leaves the caret after it. A removal followed by an
     * insertion is one undo step.
     */
    public void setSelectedText(String text) {
        if (!editable) {
            getToolkit().beep();
            return;
        }
        int start = getSelectionStart();
        int end = getSelectionEnd();
        // Only a real replacement needs grouping; a pure insertion or deletion is one edit anyway.
        boolean both = start != end && text.length() > 0;
        try {
            if (both) {
                document.beginCompoundEdit("replace text");
            }
            try {
                // With nothing selected the removal has length zero.
                document.remove(start, end - start);
                document.insertString(start, text, null);
            } finally {
                // Reached even when the edit throws, so no edit group is left open.
                if (both) {
                    document.endCompoundEdit();
                }
            }
        } catch (BadLocationException e) {
            throw new WrapperRuntimeException(e);
        }
        // DocumentHandler moves the caret during the edit; this puts it after the new text
        // regardless. Example: with 3 to 7 selected and text "ab", 4 characters go, "ab" is
        // inserted at 3 and the caret ends at 5.
        setCaretPosition(start + text.length());
    }

    /**
     * In overwrite mode with nothing selected, the text replaces as many characters after the
     * caret, never the line break.
     */
    public void overwriteSetSelectedText(String text) {
        if (overwrite && getSelectionStart() == getSelectionEnd()) {
            int line = getCaretLine();
            // The range to replace ends after as many characters as the text has, or at the line
            // break if sooner. Example: line "hello", caret at 3, text "xyz" selects 3 to 5 and
            // the line becomes "helxyz".
            select(caret, Math.min(caret + text.length(),
                getLineStartOffset(line) + getLineLength(line)));
        }
        setSelectedText(text);
    }

    public boolean isOverwriteEnabled() {
        return overwrite;
    }

    /** The caret listeners are told, so that a status line shows the new mode at once. */
    public void setOverwriteEnabled(boolean overwrite) {
        this.overwrite = overwrite;
        fireCaretUpdate();
    }

    /*--------------------- Clipboard ------------------------*/

    public void copy() {
        if (getSelectionStart() == getSelectionEnd()) {
            return;
        }
        try {
            // setContents() throws IllegalStateException when the clipboard is unavailable; that
            // only beeps.
            getClipboard().setContents(new StringSelection(getSelectedText()), null);
        } catch (IllegalStateException e) {
            getToolkit().beep();
        }
    }

    public void cut() {
        if (!editable) {
            getToolkit().beep();
        } else if (getSelectionStart() != getSelectionEnd()) {
            copy();
            setSelectedText("");
        }
    }

    public void paste() {
        if (!editable) {
            getToolkit().beep();
            return;
        }
        try {
            String text = (String) getClipboard().getData(DataFlavor.stringFlavor);
            // Each pasted line break becomes the document's own, as Enter types it.
            setSelectedText(text.replaceAll("\r\n|\r|\n", document.getNewLineText()));
        } catch (Exception e) {
            // No text on the clipboard, or the clipboard is busy.
            getToolkit().beep();
        }
    }

    private Clipboard getClipboard() {
        return getToolkit().getSystemClipboard();
    }

    /*--------------------- Lines and text ------------------------*/

    /** There is always at least one, possibly empty, line. */
    public int getLineCount() {
        // Each child of the root element is one line.
        return document.getDefaultRootElement().getElementCount();
    }

    /** Offsets before the text give line 0, offsets after it the last line. */
    public int getLineOfOffset(int offset) {
        if (offset <= 0) {
            return 0;
        }
        int line = document.getDefaultRootElement().getElementIndex(offset);
        return line < 0 ? getLineCount() - 1 : line;
    }

    /** Returns -1 for a line that does not exist. */
    public int getLineStartOffset(int line) {
        Element e = getLineElement(line);
        return e == null ? -1 : e.getStartOffset();
    }

    /** The line's text without its line break. */
    public CharacterIterator getLineChars(int line) {
        return getChars(getLineStartOffset(line), getLineLength(line));
    }

    /** The iterator's indexes are document offsets. */
    public CharacterIterator getChars(int offset, int len) {
        try {
            return document.getChars(offset, len);
        } catch (BadLocationException e) {
            throw new WrapperRuntimeException(e);
        }
    }

    /** The visual column of offset in its line, tabs expanded. */
    public int calcColumn(int offset) {
        String text = getLineTextBefore(offset);
        int col = 0;
        for (int i = 0; i < text.length(); i++) {
            // Example, tab size 4: "a", tab, "b" counts 1 after a, then the tab jumps to the next
            // multiple of 4, which is 4, and b makes 5.
            col = text.charAt(i) == '\t' ? (col / tabSize + 1) * tabSize : col + 1;
        }
        return col;
    }

    /** The offset in line nearest to the visual column, never past the line break. */
    int offsetOfColumn(int line, int column) {
        // Package-private so InputHandler's actions can map a column back to an offset.
        int start = getLineStartOffset(line);
        String text = getText(start, getLineLength(line));
        int col = 0;
        // The first character that would end past the column gives the offset before it, so a
        // column inside a tab lands before the tab. Example, tab size 4: on a tab then x, column 2
        // gives the tab's offset and column 4 the offset of x.
        for (int i = 0; i < text.length(); i++) {
            col = text.charAt(i) == '\t' ? (col / tabSize + 1) * tabSize : col + 1;
            if (col > column) {
                return start + i;
            }
        }
        return start + text.length();
    }

    private Element getLineElement(int line) {
        Element root = document.getDefaultRootElement();
        // A missing line gives null, which getLineStartOffset() turns into -1.
        return line < 0 || line >= root.getElementCount() ? null : root.getElement(line);
    }

    /** The length of the line without its line break, and without the document's end marker. */
    private int getLineLength(int line) {
        Element e = getLineElement(line);
        int start = e.getStartOffset();
        // The last line's end offset lies one past the text, hence the clamp.
        int end = Math.min(e.getEndOffset(), getDocumentLength());
        String text = getText(start, end - start);
        // A trailing LF is dropped, then a CR, so "ab" CR LF and "ab" LF both give 2.
        if (text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        if (text.endsWith("\r")) {
            text = text.substring(0, text.length() - 1);
        }
        return text.length();
    }

    private String getLineTextBefore(int offset) {
        int start = getLineStartOffset(getLineOfOffset(offset));
        // The text of the offset's line from its start up to the offset, which calcColumn() and
        // offsetToX() measure.
        return getText(start, offset - start);
    }

    private String getText(int offset, int len) {
        try {
            return document.getText(offset, len);
        } catch (BadLocationException e) {
            throw new WrapperRuntimeException(e);
        }
    }

    /*--------------------- Scrolling ------------------------*/

    public int getFirstLine() {
        return firstLine;
    }

    /** The number of whole lines that fit. */
    public int getVisibleLines() {
        // Integer division drops a partly shown bottom line; before layout the height is 0 and so
        // is the result.
        return painter.getHeight() / fm.getHeight();
    }

    public int getElectricScroll() {
        // Read on each call, so a settings change applies at the next scroll.
        return SETTINGS.getIntSetting(DefaultSettings.ELECTRIC_SCROLL);
    }

    /** Moves the caret to the start of the line, clamped, and returns that line. */
    public int scrollToLine(int line) {
        line = Math.max(0, Math.min(line, getLineCount() - 1));
        // setCaretPosition() scrolls only when the caret moves, so scrollTo() is called again for
        // a caret already at that line start.
        setCaretPosition(getLineStartOffset(line));
        scrollTo(line);
        return line;
    }

    /** Keeps line at least the electric scroll margin away from the edges. */
    private void scrollTo(int line) {
        int es = getElectricScroll();
        int vis = getVisibleLines();
        if (line < firstLine + es) {
            setFirstLine(Math.max(0, line - es));
        } else if (vis > 0 && line >= firstLine + vis - es) {
            setFirstLine(line - vis + es + 1);
        }
    }

    void setFirstLine(int line) {
        // Clamped so that even the last line may be the top one, but never beyond.
        line = Math.max(0, Math.min(line, getLineCount() - 1));
        if (line != firstLine) {
            firstLine = line;
            updateScrollBars();
            painter.repaint();
        }
    }

    private void setHorizontalOffset(int offset) {
        if (offset != horizontalOffset) {
            // Negative offsets, which caretMoved() may ask for, are clamped to 0.
            horizontalOffset = Math.max(0, offset);
            updateScrollBars();
            painter.repaint();
        }
    }

    private void updateScrollBars() {
        if (document == null) {
            return;
        }
        updatingScrollBars = true;
        // The vertical bar counts lines: value firstLine, extent the visible lines, maximum the
        // line count.
        vertical.setValues(firstLine, getVisibleLines(), 0, getLineCount());
        vertical.setBlockIncrement(Math.max(1, getVisibleLines()));
        int width = painter.getWidth();
        // The maximum is at least horizontalOffset plus the width, so the current offset stays a
        // valid value; the content width is the longest line's character count times the width of
        // 'w', plus the margin.
        horizontal.setValues(horizontalOffset, width, 0,
            Math.max(horizontalOffset + width, getLongestLine() * fm.charWidth('w') + leftMargin));
        horizontal.setUnitIncrement(fm.charWidth('w'));
        horizontal.setBlockIncrement(Math.max(1, width / 2));
        updatingScrollBars = false;
    }

    private int getLongestLine() {
        Element root = document.getDefaultRootElement();
        int longest = 0;
        for (int i = 0; i < root.getElementCount(); i++) {
            Element e = root.getElement(i);
            // Counts characters including the line break, so the width derived from it is an
            // estimate.
            longest = Math.max(longest, e.getEndOffset() - e.getStartOffset());
        }
        return longest;
    }

    /** Brings the caret into view, then tells the listeners. */
    private void caretMoved() {
        scrollTo(getCaretLine());
        // offsetToX() is relative to the view, so horizontalOffset is added back to get the
        // caret's x in the whole line.
        int x = offsetToX(caret) + horizontalOffset;
        int width = painter.getWidth();
        if (x < horizontalOffset + leftMargin) {
            // When the caret is left of the view, or within one 'w' of its right edge, the view
            // jumps so the caret sits a quarter width in from that edge. Example: width 400,
            // offset 0, caret x 900: the offset becomes 600 and the caret shows at 300.
            setHorizontalOffset(x - leftMargin - width / 4);
        } else if (width > 0 && x >= horizontalOffset + width - fm.charWidth('w')) {
            setHorizontalOffset(x - width + width / 4);
        }
        // The caret is shown on every move; the blink timer keeps running and may hide it at its
        // next tick.
        caretOn = true;
        painter.repaint();
        fireCaretUpdate();
    }

    private void fireCaretUpdate() {
        if (document == null) {
            return;
        }
        // One event serves all listeners.
        CaretEvent e = new TextAreaCaretEvent();
        CaretListener[] listeners = listenerList.getListeners(CaretListener.class);
        for (int i = 0; i < listeners.length; i++) {
            listeners[i].caretUpdate(e);
        }
    }

    public void doLayout() {
        super.doLayout();
        // A resize changes the visible lines and width, so the scroll bar extents are recomputed
        // after the children are laid out.
        updateScrollBars();
    }

    public Dimension getPreferredSize() {
        // Width is COLS times the width of 'w' plus the margin, height ROWS times the font's line
        // height.
        return new Dimension(
            SETTINGS.getIntSetting(DefaultSettings.COLS) * fm.charWidth('w') + leftMargin,
            SETTINGS.getIntSetting(DefaultSettings.ROWS) * fm.getHeight());
    }

    public void addNotify() {
        super.addNotify();
        // The timer runs only while the component is displayable, and only if blinking is set;
        // removeNotify() stops it so it no longer repaints a removed component.
        if (SETTINGS.getBooleanSetting(DefaultSettings.CARET_BLINKS)) {
            caretTimer.start();
        }
    }

    public void removeNotify() {
        caretTimer.stop();
        super.removeNotify();
    }

    /*--------------------- Geometry ------------------------*/

    /** The x of offset in the painter. */
    private int offsetToX(int offset) {
        String text = getLineTextBefore(offset);
        // x0 is where the line's text starts in the painter, shifted left by the horizontal
        // scroll.
        int x0 = leftMargin - horizontalOffset;
        int x = x0;
        for (int i = 0; i < text.length(); i++) {
            x = nextX(x0, x, text.charAt(i));
        }
        return x;
    }

    private int xyToOffset(int x, int y) {
        // y picks the row counted from firstLine, clamped to a real line, so a click below the
        // text lands on the last line.
        int line = Math.max(0, Math.min(firstLine + y / fm.getHeight(), getLineCount() - 1));
        int start = getLineStartOffset(line);
        String text = getText(start, getLineLength(line));
        int x0 = leftMargin - horizontalOffset;
        int cx = x0;
        for (int i = 0; i < text.length(); i++) {
            int next = nextX(x0, cx, text.charAt(i));
            // A click left of a character's midpoint goes before it, else after. Example: a
            // character from x 10 to 20 has midpoint 15, so x 14 gives its offset and x 15 the
            // next one.
            if (x < (cx + next) / 2) {
                return start + i;
            }
            cx = next;
        }
        return start + text.length();
    }

    private int nextX(int x0, int x, char c) {
        if (c == '\t') {
            int tabWidth = tabSize * fm.charWidth(' ');
            // Tab stops lie every tabSize space widths from x0. Example: space width 7 and tab
            // size 4 make stops 28 apart, so a tab 10 past x0 ends at 28, and one at 28 ends at
            // 56.
            return x0 + ((x - x0) / tabWidth + 1) * tabWidth;
        }
        return x + fm.charWidth(c);
    }

    /*--------------------- Inner classes ------------------------*/

    /** Draws the lines; the document draws the text of each through drawTabbedText. */
    class TextAreaPainter extends JComponent implements Painter, TabExpander {

        public int drawTabbedText(Segment str, int x, int y, Graphics g) {
            // Passing this painter as the TabExpander makes drawn tabs stop where nextX() puts
            // them, so caret and mouse arithmetic match the text on screen.
            return javax.swing.text.Utilities.drawTabbedText(str, x, y, g, this, 0);
        }

        public float nextTabStop(float x, int tabOffset) {
            // tabOffset is not needed: stops are measured from the line's text start, as in
            // nextX().
            return nextX(leftMargin - horizontalOffset, (int) x, '\t');
        }

        protected void paintComponent(Graphics g) {
            Rectangle clip = g.getClipBounds();
            g.setColor(SETTINGS.getColorSetting(DefaultSettings.BACKGROUND));
            g.fillRect(clip.x, clip.y, clip.width, clip.height);
            if (document == null) {
                return;
            }
            g.setFont(font);
            int lh = fm.getHeight();
            int lastLine = getLineCount() - 1;
            // Only rows inside the clip are painted: firstLine plus clip.y divided by the line
            // height is the first row, clamped to the last line.
            int firstPaint = Math.min(firstLine + clip.y / lh, lastLine);
            int lastPaint = Math.min(lastLine, firstLine + (clip.y + clip.height - 1) / lh);
            Element last = getLineElement(lastPaint);
            // The document is given the range of all lines to be painted before any is drawn; the
            // end is clamped because the last line's end passes the text.
            document.initDrawRange(getLineStartOffset(firstPaint),
                Math.min(last.getEndOffset(), getDocumentLength()));
            int caretLine = getCaretLine();
            boolean highlight = SETTINGS.getBooleanSetting(DefaultSettings.LINE_HIGHLIGHT);
            for (int line = firstPaint; line <= lastPaint; line++) {
                paintLine(g, line, (line - firstLine) * lh, highlight && line == caretLine);
            }
        }

        private void paintLine(Graphics g, int line, int top, boolean cursorLine) {
            int lh = fm.getHeight();
            int start = getLineStartOffset(line);
            int end = start + getLineLength(line);
            int selStart = getSelectionStart();
            int selEnd = getSelectionEnd();
            // Paint order matters: line highlight, then selection background, then text, then the
            // caret on top.
            if (cursorLine) {
                g.setColor(SETTINGS.getColorSetting(DefaultSettings.LINE_HIGHLIGHT_BACKGROUND));
                g.fillRect(0, top, getWidth(), lh);
            }
            // The selection touches this line; its background runs from the left edge when it
            // began on an earlier line, and to the right edge when it goes on past this one.
            if (selStart < selEnd && selStart <= end && selEnd > start) {
                int x1 = selStart <= start ? 0 : offsetToX(selStart);
                int x2 = selEnd > end ? getWidth() : offsetToX(selEnd);
                g.setColor(SETTINGS.getColorSetting(DefaultSettings.SELECTION_BACKGROUND));
                g.fillRect(x1, top, x2 - x1, lh);
            }
            int baseline = top + fm.getAscent();
            int x = leftMargin - horizontalOffset;
            int[] bounds = {start, Math.max(start, Math.min(selStart, end)),
                            Math.max(start, Math.min(selEnd, end)), end};
            for (int i = 0; i < 3; i++) {
                int a = bounds[i];
                int b = bounds[i + 1];
                if (a >= b) {
                    continue;
                }
                if (i == 1) {
                    x = document.drawText(a, b - a, this, x, baseline, g,
                        SETTINGS.getColorSetting(DefaultSettings.SELECTION_FOREGROUND));
                } else {
                    g.setColor(SETTINGS.getColorSetting(cursorLine ?
                        DefaultSettings.LINE_HIGHLIGHT_FOREGROUND : DefaultSettings.FOREGROUND));
                    x = document.drawText(a, b - a, this, x, baseline, g, cursorLine);
                }
            }
            // The caret appears only on its own line, in the on phase of the blink, and while the
            // text area has focus.
            if (line == getCaretLine() && caretOn && JEditTextArea.this.hasFocus()
                && SETTINGS.getBooleanSetting(DefaultSettings.CARET_VISIBLE)) {
                int cx = offsetToX(caret);
                g.setColor(SETTINGS.getColorSetting(DefaultSettings.CARET_COLOR));
                if (SETTINGS.getBooleanSetting(DefaultSettings.BLOCK_CARET)) {
                    g.fillRect(cx, top, fm.charWidth('w'), lh);
                } else {
                    g.drawLine(cx, top, cx, top + lh - 1);
                }
            }
        }
    }

    /** Keeps the caret and the mark on the same text when the document changes. */
    class DocumentHandler implements DocumentListener {

        public void insertUpdate(DocumentEvent e) {
            int offset = e.getOffset();
            int len = e.getLength();
            int start = getSelectionStart();
            int end = getSelectionEnd();
            if (start == end) {
                // With no selection, an insertion at or before the caret pushes it along, so
                // typing leaves the caret after the new text. Example: caret 5, 3 characters
                // inserted at 5, caret 8.
                if (offset <= start) {
                    start = end = start + len;
                }
            } else {
                // An insertion at the start of a selection goes inside it.
                if (offset < start) {
                    start += len;
                }
                // An insertion at the end of a selection also goes inside it; example: 5 to 10
                // selected, 3 inserted at 10, selection 5 to 13.
                if (offset <= end) {
                    end += len;
                }
            }
            moveSelection(start, end);
        }

        public void removeUpdate(DocumentEvent e) {
            int offset = e.getOffset();
            int len = e.getLength();
            int start = getSelectionStart();
            int end = getSelectionEnd();
            // Each end moves back by the part of the removal before it, so an end inside the
            // removed text lands on its start. Example: 5 to 10 selected, 4 removed at 7: start
            // stays 5, end drops by 3 to 7.
            if (start > offset) {
                start -= Math.min(len, start - offset);
            }
            if (end > offset) {
                end -= Math.min(len, end - offset);
            }
            moveSelection(start, end);
        }

        /** Called after a parse: the colours of some lines changed. */
        public void changedUpdate(DocumentEvent e) {
            painter.repaint();
        }

        private void moveSelection(int start, int end) {
            // The direction is kept: a caret that was the lower end stays the lower end.
            boolean backward = caret < mark;
            // The line count may have changed, and select() skips an unchanged selection, so
            // scroll bars and repaint are done here.
            updateScrollBars();
            painter.repaint();
            if (backward) {
                select(end, start);
            } else {
                select(start, end);
            }
        }
    }

    /** Places the caret and selects with the mouse; the wheel scrolls. */
    class MouseHandler extends MouseAdapter {

        public void mousePressed(MouseEvent e) {
            if (e.isConsumed() || document == null) {
                return;
            }
            // The painter cannot take focus, so a click gives it to the text area.
            requestFocus();
            int offset = xyToOffset(e.getX(), e.getY());
            // Shift extends from the existing mark; a plain press puts both ends at the offset.
            select(e.isShiftDown() ? mark : offset, offset);
        }

        public void mouseDragged(MouseEvent e) {
            if (e.isConsumed() || document == null) {
                return;
            }
            // Dragging keeps the mark from the press and moves only the caret.
            select(mark, xyToOffset(e.getX(), e.getY()));
        }

        public void mouseWheelMoved(MouseWheelEvent e) {
            if (e.isConsumed() || document == null) {
                return;
            }
            // Scrolls by the setting's lines per wheel notch, upward for negative rotation; the
            // caret stays where it is.
            setFirstLine(firstLine + e.getWheelRotation()
                * SETTINGS.getIntSetting(DefaultSettings.MOUSE_WHEEL_SCROLL_AMT));
        }
    }

    /** CaretEvent is abstract; this one reports the text area's caret and mark. */
    class TextAreaCaretEvent extends CaretEvent {

        TextAreaCaretEvent() {
            super(JEditTextArea.this);
        }

        /**
         * Read when called, so a listener that keeps the event sees later caret positions.
         */
        public int getDot() {
            return caret;
        }

        public int getMark() {
            return mark;
        }
    }

    private static final Settings SETTINGS = DefaultSettings.SETTINGS;
    /**
     * In milliseconds, as javax.swing.Timer takes it.
     */
    private static final int CARET_BLINK_RATE = 500;

    private final InputHandler inputHandler;
    private final TextAreaPainter painter = new TextAreaPainter();
    private final JScrollBar vertical = new JScrollBar(JScrollBar.VERTICAL);
    private final JScrollBar horizontal = new JScrollBar(JScrollBar.HORIZONTAL);
    private final DocumentHandler documentHandler = new DocumentHandler();
    private final Timer caretTimer = new Timer(CARET_BLINK_RATE, new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            caretOn = !caretOn;
            painter.repaint();
        }
    });
    private final Font font;
    private final FontMetrics fm;
    private final int tabSize;
    private final int leftMargin;

    private SyntaxDocument document;
    private boolean editable;
    private boolean overwrite;
    /**
     * mark is the fixed end of the selection and caret the moving one, both document offsets from
     * 0 to the length.
     */
    private int mark;
    private int caret;
    /**
     * firstLine is the line at the top of the view; horizontalOffset is the pixels scrolled right.
     */
    private int firstLine;
    private int horizontalOffset;
    private boolean updatingScrollBars;
    /**
     * The blink phase: flipped by the timer, set on every caret move and on focus gain.
     */
    private boolean caretOn = true;
}
