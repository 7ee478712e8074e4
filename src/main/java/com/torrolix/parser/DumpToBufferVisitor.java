/*
 * Writes an indented outline of a parse tree into a Buffer: each node's type name and each text
 * piece's dumpTo output start a new line, indented one space per nesting level. Comments, newlines
 * and whitespace appear only when dumpWhitespace is set. getDump shares one static visitor and one
 * static buffer, which it erases on each call, so calls must not overlap and the previous dump is
 * lost. Checked exceptions from visiting are rethrown wrapped in WrapperRuntimeException.
 */
package com.torrolix.parser;

import com.torrolix.util.Buffer;
import com.torrolix.util.WrapperRuntimeException;

/**
 * A class which dumps a parse tree to a buffer.
 */
public class DumpToBufferVisitor implements ContentPieceVisitor {
    
    private static final char SPACE = ' ';
    private static DumpToBufferVisitor dumper;
    private static Buffer dumpBuf;
    private Buffer b;
    private boolean dumpWhitespace;
    private int indent;
    
    public DumpToBufferVisitor() {
    }
    
    public Object visit(SimpleNode n, Object data) {
        b.append(NewLine.SYSTEM_NEW_LINE);
        indent(b);
        b.append(n.getNodeTypeName());
        // Children print one space deeper: a node A holding node B holding a keyword yields the
        // lines A, then one space and B, then two spaces and the keyword's dump.
        indent++;
        try {
            data = n.childrenAccept(this, data);
        } catch (Exception e) {
            throw new WrapperRuntimeException(e);
        }
        indent--;
        return data;
    }
    
    
    public Object visit(Keyword k, Object data) {
        dump(k);
        return null;
    }
    
    
    public Object visit(Identifier i, Object data) {
        dump(i);
        return null;
    }
    
    
    public Object visit(Comment c, Object data) {
        if (dumpWhitespace) {
            dump(c);
        }
        return null;
    }
    
    
    public Object visit(Literal l, Object data) {
        dump(l);
        return null;
    }
    
    
    public Object visit(NewLine n, Object data) {
        if (dumpWhitespace) {
            dump(n);
        }
        return null;
    }
    
    
    public Object visit(Whitespace w, Object data) {
        if (dumpWhitespace) {
            dump(w);
        }
        return null;
    }
    
    
    public Object visit(ParsedTextPiece t, Object data) {
        // We only print out the nested text portion:
        try {
            // The wrapper adds no line of its own; the visit result of its nested text becomes the
            // returned data.
            data = t.getText().accept(this, data);
        } catch (Exception e) {
            throw new WrapperRuntimeException(e);
        }
        return data;
    }
    
    
    public Object visit(UnparsedText t, Object data) {
        dump(t);
        return data;
    }
    
    
    private void dump(Text text) {
        b.append(NewLine.SYSTEM_NEW_LINE);
        indent(b);
        text.dumpTo(b);
    }
    
    
    private void indent(Buffer b) {
        for (int i = 0; i<indent; i++) {
            b.append(SPACE);
        }
    }
    
    
    private void setBuffer(Buffer b) {
        this.b = b;
    }
    
    
    public void run(SimpleNode n, Buffer b, boolean dumpWhitespace) {
        this.dumpWhitespace = dumpWhitespace;
        // Resetting indent here also recovers depth left raised when an earlier run threw partway
        // through.
        indent = 0;
        setBuffer(b);
        
        try {
            n.accept(this, null);
        } catch (Exception e) {
            throw new WrapperRuntimeException(e);
        }
        setBuffer(null);
    }
        
    public boolean isRunning() {
        return true;
    }
    
    private static Buffer getBuffer() {
        if (dumpBuf==null) {
            dumpBuf = new Buffer();
        }
        // Erased on every call, so a previous getDump result survives only as the String it
        // returned.
        dumpBuf.erase();
        return dumpBuf;
    }
    
    private static DumpToBufferVisitor getDumper() {
        if (dumper==null) {
            dumper = new DumpToBufferVisitor();
        }
        return dumper;
    }
    
    public static String getDump(SimpleNode n, boolean dumpWhitespace) {
        Buffer dumpBuf = getBuffer();
        getDumper().run(n, dumpBuf, dumpWhitespace);
        return dumpBuf.toString();
    }
    
}
