package com.torrolix.parser;

import com.torrolix.util.Buffer;
import com.torrolix.util.WrapperRuntimeException;

/**
 * This class can be used to get a string representation of an AST.
 */
public class AppendToBufferVisitor implements ContentPieceVisitor {


	/**
	 * Any other node adds text only through its children, in order. Checked failures are rethrown
	 * unchecked.
	 */
	public Object visit(SimpleNode node, Object data) {
		try
		{
			data= node.childrenAccept(this, data);
		}
		catch (Exception e)
		{
			throw new WrapperRuntimeException(e);
		}
		return data;
	}

	public Object visit(Keyword k, Object data) {
		appendText(k);
		return data;
	}

	public Object visit(Identifier i, Object data) {
		appendText(i);
		return data;
	}

	public Object visit(Comment c, Object data) {
		appendText(c);
		return data;
	}

	public Object visit(Literal l, Object data) {
		appendText(l);
		return data;
	}

	public Object visit(NewLine n, Object data) {
		appendText(n);
		return data;
	}

	public Object visit(Whitespace w, Object data) {
		appendText(w);
		return data;
	}

	public Object visit(ParsedTextPiece t, Object data) {
		try {
			data= t.getText().accept(this, data);
		}
		catch (Exception e)
		{
			throw new WrapperRuntimeException(e);
		}
		return data;
	}

	public Object visit(UnparsedText t, Object data) {
		appendText(t);
		return data;
	}

	private void appendText(Text text) {
		int textLen= text.getLength();
		// Window startLoc 5 to endLoc 12, with a piece of length 6 at currentLoc 3: offsets 2 to
		// 6, four characters.
		int textStartLoc= Math.max(startLoc, currentLoc) - currentLoc;
		int nextLoc= currentLoc + textLen;
		int textEndLoc= Math.min(endLoc, nextLoc) - currentLoc;
		int len= textEndLoc - textStartLoc;
		// A length of zero or less means the piece lies wholly outside the window.
		if (len > 0) {
			text.appendTo(b, textStartLoc, len);
		}
		currentLoc += textLen;
		// Once the window's end is passed, isRunning reports false.
		if (currentLoc >= endLoc) // optimization
			running= false;
	}

	private void setBuffer(Buffer b) {
		this.b= b;
	}

	public void run(SimpleNode n, Buffer b, int startLoc, int len) {
		setBuffer(b);
		this.startLoc= startLoc;
		this.endLoc= startLoc + len;
		this.currentLoc= 0;
		running= true;

		try
		{
			n.accept(this, null);
		}
		catch (Exception e)
		{
			throw new WrapperRuntimeException(e);
		}

		// Not reached if the walk throws, so the buffer stays referenced.
		setBuffer(null);
	}

	public boolean isRunning() {
		return running;
	}

	private Buffer b;

	/**
	 * This variable helps to ensure that we only keep what interests us.
	 * Depends on the fact that "appendText" is called in the same order
	 * as the chars appear in the AST.
	 */
	private boolean running;

	/* These are introduced to avoid that we should also keep
	 * things that occur later than startLoc+len.
	 */
	private int startLoc, endLoc;
	private int currentLoc; // the number of chars that passed


	/**
	 * Every static call shares this one visitor and buffer, so calls must not overlap or nest.
	 */
	private static AppendToBufferVisitor getBufferAppender() {
		if (bufferAppender == null)
			bufferAppender= new AppendToBufferVisitor();
		return bufferAppender;
	}

	private static AppendToBufferVisitor bufferAppender;

	private static Buffer getBuffer() {
		if (toStringBuf == null)
			toStringBuf= new Buffer();
		// The buffer is erased on each fetch, so an earlier toString result depends on being
		// copied out already.
		toStringBuf.erase();
		return toStringBuf;
	}

	private static Buffer toStringBuf;

	/**
	 * Converts an AST to its String representation.
	 */
	public static String toString(SimpleNode n) {
		Buffer toStringBuf= getBuffer();
		// Covers the whole node, from 0 to its full length.
		append(n, toStringBuf, 0, n.getLength());
		return toStringBuf.toString();
	}

	/**
	 * Converts a part of an AST to its String representation, and
	 * appends it to Buffer b.
	 */
	public static void append(SimpleNode n, Buffer b, int startLoc, int len) {
		getBufferAppender().run(n, b, startLoc, len);
	}
}
