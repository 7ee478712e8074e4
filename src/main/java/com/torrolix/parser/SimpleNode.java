/*
 * Keeps an ordered tree of content pieces in which each node caches its total character length and
 * gives each child a start offset equal to the summed length of the children before it. Every
 * insertion, replacement and removal goes through addChild, setChild or removeChild. These set the
 * child's parent and offset, push the length change up through every ancestor, and shift the
 * offsets of later siblings at each level. Neighbour lookups find the nearest leaf across node
 * boundaries, and the two visitor walks go over children in order. Equality compares node ids and
 * children recursively. Each node also holds a parser that turns text into a fresh node of its
 * kind through doParse, and a scope node lazily owns a symbol table.
 */
package com.torrolix.parser;

import com.torrolix.symbol.SymbolTable;
import com.torrolix.util.Buffer;

import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;

/**
 * A base class for nodes.  The inner tree storage model
 * resembles the model described in the Composite pattern.  In our case,
 * we may add a ParsedText leaf-node, which does not exactly follow the
 * model.
 */
public class SimpleNode extends ContentPiece
    implements JavaParserConstants, JavaParserTreeConstants
{
    /**
     * Scratch buffer shared by every node; getBuffer creates it on first use and erases it on each
     * call.
     */
    private static Buffer buf;

    /**
     * A new node has no children and a cached length of zero; unless the id is UNKNOWN, it indexes
     * jjtNodeName.
     */
    public SimpleNode(JavaParser p, int i) {
        this.parser = p;
        this.id = i;
    }

    public void setInitialized() {
        this.init = true;
    }

    /**
     * Forwards to the base class only when setInitialized has been called on both this node and
     * the new parent; otherwise the notification is dropped.
     */
    public void doAddedTo(SimpleNode parentNode) {
        if (this.init && parentNode.init) {
            super.doAddedTo(parentNode);
        }
    }


    /**
     * Prepend-child method.
     */
    public ParsedTextPiece prependChild(ParsedText t) {
        ParsedTextPiece child = new ParsedTextPiece(t);
        this.prependChild(child);
        return child;
    }

    public void prependChild(ContentPiece p) {
        this.addChild(0, p);
    }

    /**
     * Main addition method, that all other add methods call.
     */
    public void addChild(int index, ContentPiece p) {
        // The offset is computed before the insert, so it is the summed length of the children
        // that will come before p.
        p.setParentNode(this, calcChildOffset(index));
        children.add(index, p);
        int pieceLen = p.getLength();
        // Lengths of this node and every ancestor grow first, then children after index shift by
        // the piece's length; prepending "bbbb" before a 3-character child moves that child from 0
        // to 4.
        this.incrementLength(pieceLen);
        this.incrementChildOffsets(pieceLen, index);
    }

    /**
     * Walks the first index children, so the cost grows with index; children of lengths 3 and 4
     * give index 2 an offset of 7.
     */
    private int calcChildOffset(int index) {
        int childLoc = 0;
        for (int i = 0; i < index; i++) {
            ContentPiece child = getChild(i);
            childLoc += child.getLength();
        }
        return childLoc;
    }

    /**
     * append-child method.
     */
    public ParsedTextPiece appendChild(ParsedText t) {
        ParsedTextPiece child = new ParsedTextPiece(t);
        this.appendChild(child);
        return child;
    }

    public void appendChild(ContentPiece p) {
        // Appending at children.size() leaves every existing child here in place; only the
        // siblings that follow the ancestors shift.
        this.addChild(children.size(), p);
    }

    /**
     * set child method (i.e. replace).
     */
    public ParsedTextPiece setChild(ParsedText t) {
        ParsedTextPiece child = new ParsedTextPiece(t);
        this.setChild(child);
        return child;
    }

    public void setChild(ContentPiece p) {
        // Replaces the first child, so the node needs at least one child, because ArrayList.set
        // requires an existing index.
        this.setChild(0, p);
    }
    public void setChild(int index, ContentPiece p) {
        p.setParentNode(this, calcChildOffset(index));
        ContentPiece old = (ContentPiece)children.set(index, p);
        // The replaced piece is detached with a null parent and offset 0.
        old.setParentNode(null, 0);
        // Only the length difference is propagated; replacing a 5-character first child with 6
        // characters gives 1, moving the next children from 5 and 9 to 6 and 10.
        int len = p.getLength() - old.getLength();
        this.incrementLength(len);
        this.incrementChildOffsets(len, index);
    }

    /**
     * Removal method.
     */
    public ContentPiece removeChild(ContentPiece p) {
        // When p is not a child, getIndexOf gives -1 and ArrayList.remove then throws.
        return this.removeChild(this.getIndexOf(p));
    }
    public ContentPiece removeChild(int index) {
        ContentPiece old = (ContentPiece)children.remove(index);
        old.setParentNode(null, 0);
        int len = -old.getLength();
        this.incrementLength(len);
        // After the removal the next child sits at index, so passing index - 1 starts the shift
        // loop there; removing a 4-character child at index 1 moves the next one from 9 to 5.
        this.incrementChildOffsets(len, index - 1);
        return old;
    }

    /**
     * Convenience method.  Not fast.
     */
    public int getIndexOf(ContentPiece p) {
        // Linear search that uses each child's equals method; returns -1 when absent.
        return children.indexOf(p);
    }

    public void replaceWith(SimpleNode n) {
        // Needs a parent; if the parent doesn't list this node, replaceNode returns without
        // change.
        this.getParentNode().replaceNode(this, n);
    }

    public void replaceNode(SimpleNode oldNode, SimpleNode newNode) {
        int index = this.getIndexOf(oldNode);
        if (index == -1) return;
        this.setChild(index, newNode);
    }

    public String toString() {
        return AppendToBufferVisitor.toString(this);
    }

    public void appendTo(Buffer b) {
        this.appendTo(b, 0, this.getLength());
    }

    public void appendTo(Buffer b, int start, int len) {
        AppendToBufferVisitor.append(this, b, start, len);
    }

    /**
     * Get number of characters in the node.
     */
    public int getLength() {
        // Kept current by incrementLength rather than recomputed from the children.
        return cachedLen;
    }

    protected void incrementLength(int increment) {
        // Every ancestor receives the same delta, so a length change at any depth reaches the
        // root.
        cachedLen += increment;
        SimpleNode parent = this.getParentNode();
        if (parent != null) {
            parent.incrementLength(increment);
        }
    }

    /**
     * A child node calls this on its parent to shift the pieces that follow it there.
     */
    protected void incrementChildOffsets(int increment, ContentPiece p) {
        this.incrementChildOffsets(increment, this.getIndexOf(p));
    }
    private void incrementChildOffsets(int increment, int index) {
        // Shift every child after index, then propagate to the siblings of this node.
        for (int i = index+1; i < children.size(); i++) {
            this.getChild(i).incrementLocation(increment);
        }
        SimpleNode parent = this.getParentNode();
        if (parent != null) {
            parent.incrementChildOffsets(increment, this);
        }
    }

    public ContentPiece getChild(int i) {
        return (ContentPiece)children.get(i);
    }

    public int getNumChildren() {
        return children.size();
    }

    /**
     * The base accept returns data without calling the visitor; node classes such as SwitchLabel
     * override it to dispatch to their own visit.
     */
    public Object accept(JavaParserVisitor visitor, Object data) {
        return data;
    }

    public Object childrenAccept(JavaParserVisitor visitor, Object data) {
        // Only SimpleNode children are visited; leaf pieces are skipped and each child's return
        // value is ignored.
        for (int i = 0; i < children.size(); i++) {
            ContentPiece child = this.getChild(i);
            if (child instanceof SimpleNode) {
                SimpleNode childNode = (SimpleNode)child;
                childNode.accept(visitor, data);
            }
        }
        return data;
    }

    public Object accept(ContentPieceVisitor visitor, Object data) throws Exception {
        // The visitor's result is assigned to data, but null is returned.
        data = visitor.visit(this, data);
        return null;
    }

    public Object childrenAccept(ContentPieceVisitor visitor, Object data) throws Exception {
        for (int i = 0; i < children.size(); i++) {
            ContentPiece child = this.getChild(i);
            child.accept(visitor, data);
            // Stops after the first child that leaves the visitor not running, so the remaining
            // children are not visited.
            if (!visitor.isRunning()) break;
        }
        return data;
    }

    public String getNodeTypeName() {
        // UNKNOWN nodes have no entry in jjtNodeName, so the class name is used instead.
        return id != UNKNOWN ? jjtNodeName[id] : this.getClass().getName();
    }

    public int getNodeType() {
        return id;
    }

    public String getDump()
    {
        return this.getDump(false);
    }
    
    public String getDump(boolean isIncludingWhiteSpace)
    {
        return DumpToBufferVisitor.getDump(this, isIncludingWhiteSpace);
    }
    
    public void dumpTo(Buffer b) {
        b.append(this.getDump());
    }

    /**
     * Lookup a particular character in the tree
     *
     * @param index This is the character index within the node that you
     * would like to lookup.
     */
    public char getCharAt(int index) {
        // Finds the deepest piece covering index and the offset inside it, then reads the
        // character from that piece.
        FindLocResults results = FindLocResults.findDeepestChildAt(this, index);
        ContentPiece piece = results.getPiece();
        return piece.getCharAt(results.getOffset());
    }

    /**
     * Parse this piece of code.
     * @param r Text to parse.
     * @return The parsed node.
     */
    public SimpleNode parse(Reader r) throws ParseException {
        // Reinitialises this node's parser on the new input and runs the node type's production;
        // the result is a new node, not this one.
        this.parser.ReInit(r);
        return doParse(this.parser);
    }

    protected SimpleNode doParse(JavaParser parser) throws ParseException {
        // The base node has no grammar production and returns null; subclasses return the matching
        // parser call, such as parser.SwitchLabel().
        return null;
    }

    public SimpleNode parse(String s) throws ParseException {
        return this.parse(new StringReader(s));
    }

    public SimpleNode reParse() throws ParseException {
        // Parses the text from the reader that parser.readFrom builds for this node.
        return this.parse(parser.readFrom(this));
    }

    public JavaParser getParser() {
        return parser;
    }

    public void setParser(JavaParser parser) {
        this.parser = parser;
    }

    public NodeCharIterator getChars(int location, int len) {
        return new NodeCharIterator(this, location, len);
    }

    public ContentPiece getPrevChild(ContentPiece piece) {
        return this.getPrevChild(this.getIndexOf(piece));
    }
    public ContentPiece getPrevChild(int index) {
        // A previous sibling yields its deepest last leaf; from the first child it climbs and asks
        // the parent for the piece before this node, giving null at the start of the root; an
        // index of -1 takes the same path as the first child.
        if (index > 0) {
            ContentPiece child = this.getChild(index - 1);
            return getDeepestLastChild(child);
        } else {
            SimpleNode parent = this.getParentNode();
            if (parent == null) return null;
            return parent.getPrevChild(this);
        }
    }
    /**
     * Descends through last children until it reaches a leaf or an empty node, and returns that
     * piece.
     */
    private static ContentPiece getDeepestLastChild(ContentPiece child) {
        if (child instanceof SimpleNode) {
            SimpleNode node = (SimpleNode)child;
            int numChildren = node.children.size();
            if (numChildren > 0) {
                ContentPiece lastChild = node.getChild(numChildren - 1);
                return getDeepestLastChild(lastChild);
            }
        }
        return child;
    }


    public ContentPiece getNextChild(ContentPiece piece) {
        return this.getNextChild(this.getIndexOf(piece));
    }
    public ContentPiece getNextChild(int index) {
        // Mirrors getPrevChild: from the last child it climbs to the parent, giving null past the
        // end of the root.
        if (index < children.size() - 1) {
            ContentPiece child = this.getChild(index + 1);
            return getDeepestFirstChild(child);
        } else {
            SimpleNode parent = this.getParentNode();
            if (parent == null) return null;
            return parent.getNextChild(this);
        }
    }
    /**
     * Descends through first children until it reaches a leaf or an empty node.
     */
    private static ContentPiece getDeepestFirstChild(ContentPiece child) {
        if (child instanceof SimpleNode) {
            SimpleNode node = (SimpleNode)child;
            int numChildren = node.children.size();
            if (numChildren > 0) {
                ContentPiece firstChild = node.getChild(0);
                return getDeepestFirstChild(firstChild);
            }
        }
        return child;
    }

    public boolean isFixedFormat() {
        // Base nodes report false; the statement node classes return true.
        return false;
    }

    /**
     * Equals method.  Compares node types and children recursively;
     * does not test hash-code equality.
     */
    public boolean equalsPiece(ContentPiece p) {
        if (p instanceof SimpleNode) {
            return this.equalsPiece((SimpleNode)p);
        }
        return false;
    }
    public boolean equalsPiece(SimpleNode n) {
        return this.equalsPieceWithException(n, false);
    }
    public boolean equalsPieceWithException(SimpleNode n) {
        return this.equalsPieceWithException(n, true);
    }
    private boolean equalsPieceWithException(SimpleNode n, boolean throwException) {
        // The same instance is equal without any further checks.
        if (n == this) {
            return true;
        } else if (id != n.id) {
            // With throwException set, each mismatch throws a RuntimeException naming the cause
            // instead of returning false.
            if (throwException) {
                throw new RuntimeException(
                    "not equal: " +this.getNodeTypeName()+ " wrong node types: "+id+" and "+n.id);
            } else {
                return false;
            }
        }
        int size = children.size();
        if (size != n.children.size()) {
            if (throwException) {
                throw new RuntimeException(
                    "not equal: " +this.getNodeTypeName()+ " wrong num children");
            } else {
                return false;
            }
        }

        for (int i = 0; i < size; i++) {
            ContentPiece thisChild = this.getChild(i);
            ContentPiece otherChild = n.getChild(i);
            // Children are compared recursively as nodes when both sides are SimpleNodes,
            // otherwise by the piece's own equalsPiece, which a node and a leaf never pass.
            if (thisChild instanceof SimpleNode
                && otherChild instanceof SimpleNode) {
                SimpleNode thisNode = (SimpleNode)thisChild;
                SimpleNode otherNode = (SimpleNode)otherChild;
                // A nested mismatch either throws from deeper in the recursion or returns false
                // here.
                if (!(thisNode.equalsPieceWithException(otherNode, throwException))) {
                    return false;
                }
            } else {
                if (!thisChild.equalsPiece(otherChild)) {
                    if (throwException) {
                        throw new RuntimeException(
                            "not equal: " +this.getNodeTypeName()+
                            " children of type " + thisChild.getClass() +
                            " not equal: <" + thisChild + "> and <" + otherChild + ">");
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public SymbolTable getSymbolTable() {
        // Created on first request and only for scope nodes; the field is assigned nowhere else,
        // so other nodes return null.
        if (this.symbolTable == null) {
            if (this.isScopeNode())
                this.symbolTable = new SymbolTable();
        }
        return this.symbolTable;
    }

    public SymbolTable getGlobalSymbolTable() {
        // Delegates to the parser, so the node needs a non-null parser.
        return this.getParser().getGlobalSymbolTable();
    }

    public SymbolTable getScopeSymbolTable() {
        // The search starts at this node, so a scope node gets its own table; the result is null
        // when no node up to the root is a scope.
        SimpleNode n = this;
        do {
            if (n.isScopeNode()) {
                return n.getSymbolTable();
            }
            n = n.getParentNode();
        } while (n != null);

        return null;
    }

    /**
     * This buffer is for temporary use.  Assume invalid data in buffer
     * after method returns.
     */
    protected static Buffer getBuffer() {
        // Every caller gets the same buffer, so its contents are only valid until the next
        // getBuffer call.
        if (buf == null) buf = new Buffer();
        buf.erase();
        return buf;
    }

    /**
     * Determine if this node defines a scope.
     */
    public boolean isScopeNode() {
        return false;
    }

    /**
     * Child order defines the text order and each child's offset.
     */
    private ArrayList children = new ArrayList();
    private int id;
    private JavaParser parser;
    /**
     * Total characters under this node, adjusted only through incrementLength.
     */
    private int cachedLen;
    private SymbolTable symbolTable;
    /**
     * Set only by setInitialized; doAddedTo checks it.
     */
    private boolean init;

    /**
     * Id for nodes that have no entry in the generated node name table.
     */
    public static final int UNKNOWN = -1;
}
