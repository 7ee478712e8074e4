/*
 * Builds the parse tree while the parser runs, using one stack that holds both nodes and tokens
 * and a second stack of saved marks. openNodeScope records where a node's children begin.
 * closeNodeScope pops everything pushed since that mark, attaches each item to the node as a
 * child, and then pushes the node so it becomes a child of the enclosing scope. When the root node
 * closes, the EOF token and any trailing tokens are read first. Whitespace, newline and comment
 * tokens are turned into shared pieces and merged with an adjacent piece of the same kind where
 * possible.
 */
package com.torrolix.parser;

import java.util.Map;
import java.util.Stack;

class JJTJavaParserState implements JavaParserConstants
{
    /**
     * Holds SimpleNode and Token objects mixed together; sp always counts them.
     */
    private Stack nodesAndTokens = new Stack();

    /**
     * Clearing rootNode lets the next openNodeScope pick a new root, so one instance can serve
     * another parse.
     */
    void reset()
    {
        nodesAndTokens.removeAllElements();
        marks.removeAllElements();
        sp = 0;
        mk = 0;
        rootNode = null;
    }

    /*
      Nodes and tokens are pushed onto the stack, then attached to the node when closeNodeScope()
      is called.
      */

    private Stack marks = new Stack();
  
    private int sp;          // number of nodes or tokens on the stack.
    private int mk;          // marker. Absolute position in stack.

    private SimpleNode rootNode;

    private void pushNode(SimpleNode n)
    {
        push(n);
    }

    /** Push a token on the nodes and tokens stack. */

    void pushToken(Token t)
    {
        push(t);
    }

    private void push(Object o)
    {
        nodesAndTokens.push(o);
        ++sp;
    }

    /** Pop a node or token from the stack. */

    void popNode()
    {
        /* Pop and discard the result. */
        getPopNodeOrToken();
    }

    private Object getPopNodeOrToken()
    {
        // Popping below the current mark closes that scope implicitly, so the enclosing scope's
        // mark is restored.
        if (-- sp < mk)
            mk = ((Integer)marks.pop()).intValue();
        return nodesAndTokens.pop();
    }

    private int getNodeAndTokenArity()
    {
        // For example, with mk 3 and sp 5 the current scope has two children pending.
        return sp - mk;
    }

    /** Return the number of nodes and tokens pushed since the current mark. */

    int nodeArity()
    {
        return getNodeAndTokenArity();
    }

    void clearNodeScope(SimpleNode n)
    {
        // Discards whatever the scope pushed and restores the outer mark; n itself is not used.
        while (sp > mk)
            popNode();
        mk = ((Integer)marks.pop()).intValue();
    }

    void openNodeScope(SimpleNode n)
    {
        if (rootNode == null)
            rootNode = n;
        // For example, with sp 4 the new mark is 4, and items pushed from then on count as n's
        // children.
        marks.push(new Integer(mk));
        mk = sp;
    }

    /* NB: whenever we do this, we must call setInitialized() on n.  */
    /* This is not what JJTree would've done.  */

    void closeNodeScope(SimpleNode n, boolean condition)
        throws com.torrolix.parser.ParseException
    {
        try {
            // When condition is false and n is not the root, only the mark is dropped, so the
            // pushed items stay on the stack for the enclosing node.
            if (condition || n == rootNode) {
                if (n == rootNode) {
                    JavaParser parser = n.getParser();
                    // These tokens are pushed before the arity is taken, so they become children
                    // of the root.
                    tryProcessEOF(parser);
                    parseRemainingTokens(parser);
                }
                int a = getNodeAndTokenArity();
                // Restoring the outer mark first keeps the pops below from reaching the
                // mark-restore branch in getPopNodeOrToken.
                mk = ((Integer)marks.pop()).intValue();
                // Items pop last-first and each is prepended, so the children end up in push
                // order: pushing A, B, C pops C, B, A and yields children A, B, C.
                while (a -- > 0) {
                    Object o = getPopNodeOrToken();
                    if (o instanceof SimpleNode)
                        n.prependChild((SimpleNode)o);
                    if (o instanceof Token)
                        prependChild(n, (Token)o);
                }
                n.setInitialized();
                // Runs only after every child is attached and n is initialized, so each doAddedTo
                // call sees the complete node.
                notifyChildrenAdded(n);
                pushNode(n);
            }
            else {
                mk = ((Integer)marks.pop()).intValue();
            }
        }
        catch (RuntimeException e) {
            /* Print the exception before rethrowing it as a ParseException. */
            e.printStackTrace(System.out);
            throw new com.torrolix.parser.ParseException(e);
        }
    }

    private void notifyChildrenAdded(SimpleNode n)
    {
        int numKids = n.getNumChildren();
        for (int i = 0; i < numKids; ++ i) {
            ContentPiece child = n.getChild(i);
            child.doAddedTo(n);
        }
    }

    private void parseRemainingTokens(JavaParser parser)
        throws ParseException
    {
        Token t;
        do {
            // Tokens are read until one of kind EOF or a null. Each accepted token is pushed for
            // the root.
            t = parser.token_source.getNextToken();
            if (t == null)
                return;
            String image = t.image;
            // A non-empty image passes only if it is a single whitespace character; a two-space
            // image or ";" raises the extra-text exception.
            if (image != null && image.length() > 0) {
                char imageChar = image.charAt(0);
                if (image.length() > 1
                        || !Whitespace.isWhitespace(imageChar)) {
                    ParseException pe = new ParseException("Token \""+ imageChar
                            + "\" found after end of parseable input (line "
                            + t.beginLine + ", column " + (t.beginColumn -1) + ")" );
                    pe.currentToken = t;
                    pe.isExtraTextException = true;
                    throw pe;
                }
            }
            pushToken(t);
        } while (t.kind != EOF);
    }

    private void tryProcessEOF(JavaParser parser)
        throws ParseException
    {
        /* If the next token is EOF push it; any other token is a parse error. */
        Token t = parser.token;
        if (t == null)
            return;
        // Looks one token past the current one; a null at either step returns without pushing
        // anything.
        t = t.next;
        if (t == null)
            return;
        if (t.kind == EOF)
            pushToken(t);
        else {
            throw parser.generateParseException();
        }
    }

    /**
     * Token kinds are routed to whitespace, newline, comment, literal, identifier or keyword
     * pieces; any kind not listed becomes a keyword.
     */
    public void prependChild(SimpleNode n, Token t)
    {
        String image = t.image;
        switch (t.kind) {
            case EOF:
                /* EOF: ignore it. */
                break;
            case 1: case 2: case 3:
                addWhitespace(n, t.kind);
                break;
            case 4: case 5: case 6:
            case 7: case 8: case 9:
                addNewLine(n, t.kind);
                break;
            case 10: case 11: case 12: case 13:
            case 14: case 15: case 16: case 17:
            case 18: case 19: case 20:
                addComment(n, t.kind, image);
                break;
            case FALSE: case NULL: case TRUE: case INTEGER_LITERAL:
            case FLOATING_POINT_LITERAL: case CHARACTER_LITERAL: case STRING_LITERAL:
                addLiteral(n, t.kind, image);
                break;
            case IDENTIFIER:
                addIdentifier(n, image);
                break;
            default:
                addKeyword(n, t.kind);
                break;
        }
        // The special token is prepended after t, so it lands in front of t in the child list;
        // recursion then handles the rest of its chain.
        Token s = t.specialToken;
        if (s != null)
            prependChild(n, s);
    }

    private ContentPiece getFirstChild(SimpleNode n)
    {
        return n.getNumChildren() > 0 ? n.getChild(0) : null;
    }

    private void addLiteral(SimpleNode n, int kind, String text)
    {
        // Literals come from the parser's literal cache, keyed by kind and text.
        n.prependChild(Literal.getLiteral(n.getParser().getLiteralCache(), kind, text));
    }

    private void addIdentifier(SimpleNode n, String name)
    {
        n.prependChild(Identifier.getIdentifier(n.getParser().getIdentifierCache(), name));
    }

    /**
     * Because children are prepended, the first child is the piece that follows this comment in
     * the text; a non-null merge result is stored with setChild instead of adding a new child, and
     * a null result falls back to prepending.
     */
    private void addComment(SimpleNode n, int kind, String commentStr)
    {
        ParsedText lastText = ParsedText.getParsedText(getFirstChild(n));
        Comment prevComment = null;
        if (lastText instanceof Comment)
            prevComment = (Comment)lastText;
        Map commentCache = n.getParser().getCommentCache();
        Comment c = Comment.getComment(commentCache, kind, commentStr);
        if (prevComment != null) {
            Comment mergedComment = prevComment.add(commentCache, c);
            if (mergedComment != null) {
                n.setChild(mergedComment);
                return;
            }
        }
        n.prependChild(c);
    }

    /**
     * Uses the same merge-or-prepend logic as addComment, with the parser's newline cache.
     */
    private void addNewLine(SimpleNode n, int kind)
    {
        ParsedText lastText = ParsedText.getParsedText(getFirstChild(n));
        NewLine prevNewLine = null;
        if (lastText instanceof NewLine)
            prevNewLine = (NewLine)lastText;
        Map newLineCache = n.getParser().getNewLineCache();
        NewLine nl = NewLine.getNewLine(newLineCache, kind);
        if (prevNewLine != null) {
            NewLine mergedNewLine = prevNewLine.add(newLineCache, nl);
            if (mergedNewLine != null) {
                n.setChild(mergedNewLine);
                return;
            }
        }
        n.prependChild(nl);
    }

    /**
     * Uses the same merge-or-prepend logic as addComment, with the parser's whitespace cache.
     */
    private void addWhitespace(SimpleNode n, int kind)
    {
        ParsedText lastText = ParsedText.getParsedText(getFirstChild(n));
        Whitespace prevWhitespace = null;
        if (lastText instanceof Whitespace)
            prevWhitespace = (Whitespace)lastText;
        Map whitespaceCache = n.getParser().getWhitespaceCache();
        Whitespace w = Whitespace.getWhitespace(whitespaceCache, kind);
        if (prevWhitespace != null) {
            Whitespace mergedWhitespace = prevWhitespace.add(whitespaceCache, w);
            if (mergedWhitespace != null) {
                n.setChild(mergedWhitespace);
                return;
            }
        }
        n.prependChild(w);
    }

    private void addKeyword(SimpleNode n, int kind)
    {
        // Unlike the other caches, the keyword cache comes from a static JavaParser method rather
        // than from n's parser.
        n.prependChild(Keyword.getKeyword(JavaParser.getKeywordCache(), kind));
    }

}
