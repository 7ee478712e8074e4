package com.torrolix.document;

import com.torrolix.parser.Comment;
import com.torrolix.parser.ContentPiece;
import com.torrolix.parser.ContentPieceVisitor;
import com.torrolix.parser.FindLocResults;
import com.torrolix.parser.Identifier;
import com.torrolix.parser.Keyword;
import com.torrolix.parser.Literal;
import com.torrolix.parser.NewLine;
import com.torrolix.parser.ParsedTextPiece;
import com.torrolix.parser.SimpleNode;
import com.torrolix.parser.Text;
import com.torrolix.parser.UnparsedText;
import com.torrolix.parser.Whitespace;
import com.torrolix.textarea.DefaultSettings;
import com.torrolix.textarea.Painter;
import com.torrolix.textarea.SyntaxHighlighter;
import com.torrolix.util.Buffer;
import com.torrolix.util.WrapperRuntimeException;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.text.Segment;

/**
 * A ContentPieceVisitor which does syntax highlighting for a document.
 */
public class SyntaxHighlightVisitor implements ContentPieceVisitor, SyntaxHighlighter, DefaultSettings
{

	/**
	 * Creates a new instance of this class for syntax highlighting of
	 * the given document.
	 */
	public SyntaxHighlightVisitor(ParsedDocument doc)
	{
		this.doc = doc;
	}


	/**
	 * Must run before drawText, which relies on currentPiece and rangeStartLoc set here. An empty
	 * range leaves the previous state untouched.
	 */
	public void initDrawRange(int startLoc, int endLoc)
	{
		if (startLoc == endLoc)
		{
			return;
		}

		//calculate the length
		int len = endLoc - startLoc;

		//get the deepest child at the given start location
		FindLocResults locResults = FindLocResults.findDeepestChildAt(doc.getTextRootNode(), startLoc);
		currentPiece = locResults.getPiece();
		// All later locations in this class are relative to the start of this piece, and
		// currentLoc begins at 0 there.
		rangeStartLoc = locResults.calcLocation();
		currentLoc = 0;
	}

	public final int drawText(int startLoc, int len, Painter p, int x, int y, Graphics g, boolean isCursorLine)
	{
		textColor = null;
		this.isCursorLine = isCursorLine;
		return doDrawText(startLoc, len, p, x, y, g);
	}

	/**
	 * An explicit color overrides the setting colors, and it is never brightened for the cursor
	 * line.
	 */
	public final int drawText(int startLoc, int len, Painter p, int x, int y, Graphics g, Color c)
	{
		textColor = c;
		return doDrawText(startLoc, len, p, x, y, g);
	}

	private final int doDrawText(int startLoc, int len, Painter p, int x, int y, Graphics g)
	{
		if (len == 0)
		{
			return x;
		}

		//set instance variables that need to be accessed by methods in this class
		painter = p;
		this.x = x;
		this.y = y;
		this.g = g;
		// For example, with rangeStartLoc 100, startLoc 105 and len 10, this gives startLoc 5 and
		// endLoc 15.
		this.startLoc = startLoc - rangeStartLoc;	//adjust for start location of the initial ContentPiece
		endLoc = this.startLoc + len;

		//visit each ContentPiece until the whole range has been drawn
		drawingText = true;
		// Each pass draws part of currentPiece. drawText clears drawingText once endLoc is
		// reached.
		while (drawingText)
		{
			try
			{
				currentPiece.accept(this, null);
			}
			catch (Exception e)
			{
				throw new WrapperRuntimeException(e);
			}
		}

		//return the new x coordinate
		return this.x;
	}//end doDrawText()


	/*
	 * Following are the implementations of the visitor interface methods.
	 */

	/**
	 * Visits the first child of the given node.
	 */
	public Object visit(SimpleNode node, Object data)
	{
		try
		{
			// Only the first child is visited, descending to the leftmost leaf. Later pieces are
			// reached through getNextPiece.
			data = node.getChild(0).accept(this, data);
		}
		catch (Exception e)
		{
			throw new WrapperRuntimeException(e);
		}
		return data;
	}//end visit(SimpleNode)

	public Object visit(Keyword k, Object data)
	{
		drawText(k, "KEYWORD_COLOR");
		return data;
	}//end visit(Keyword)


	public Object visit(Identifier i, Object data)
	{
		drawText(i, "IDENTIFIER_COLOR");
		return data;
	}//end visit(Identifier)


	public Object visit(Comment c, Object data)
	{
		drawText(c, "COMMENT_COLOR");
		return data;
	}//end visit(Comment)


	public Object visit(Literal l, Object data)
	{
		drawText(l, "LITERAL_COLOR");
		return data;
	}//end visit(Literal)


	public Object visit(NewLine n, Object data)
	{
		//draw without changing the current color
		drawText(n, null);
		return data;
	}//end visit(NewLine)


	public Object visit(Whitespace w, Object data)
	{
		//draw without changing the current color
		drawText(w, null);
		return data;
	}//end visit(Whitespace)


	/**
	 * Makes the given piece the current piece and visits its text.
	 */
	public Object visit(ParsedTextPiece t, Object data)
	{
		// Set so drawText advances from this piece, not from its inner text, once the text is
		// done.
		currentPiece = t;
		try
		{
			data = t.getText().accept(this, data);
		}
		catch (Exception e)
		{
			throw new WrapperRuntimeException(e);
		}
		return data;
	}//end visit(ParsedTextPiece)


	public Object visit(UnparsedText t, Object data)
	{
		currentPiece = t;
		// Unparsed text gets its own color only while a parse is running.
		String color = (doc.isParsing() ? "UNPARSED_TEXT_COLOR" : "FOREGROUND");
		drawText(t, color);
		return data;
	}//end visit(UnparsedText)


	/*
	 * Following are utility methods.
	 */

	private final void drawText(Text text, String colorSettingName)
	{
		int textLen = text.getLength();
		// Clips the piece to the range. For example, with currentLoc 0, a length of 8, startLoc 5
		// and endLoc 15, characters 5 to 8 are drawn (len 3, offset 5).
		int textStartLoc = Math.max(startLoc, currentLoc);
		int nextLoc = currentLoc + textLen;
		int textEndLoc = Math.min(endLoc, nextLoc);
		int len = textEndLoc - textStartLoc;
		if (len > 0)
		{
			//get the color to be used to draw the text
			Color c = textColor;
			// A null setting name leaves the Graphics color as it is, so newlines and whitespace
			// keep the preceding color.
			if (c == null && colorSettingName != null)
			{
				c = SETTINGS.getColorSetting(colorSettingName);
				if (isCursorLine)
				{
					//brighten drawing color for current line
					c = c.brighter();
				}
			}

			//set the color used to draw the text
			if (c != null)
			{
				g.setColor(c);
			}

			//draw the text
			int textOffset = textStartLoc - currentLoc;
			// The buffer and segment are reused for every draw call.
			buf.erase(len);
			text.appendTo(buf, textOffset, len);
			buf.getChars(seg);
			x = painter.drawTabbedText(seg, x, y, g);
		}

		//see if the current ContentPiece has been fully drawn
		if (textEndLoc == nextLoc)
		{
			currentLoc = nextLoc;

			//advance to the next non-zero length piece
			do
			{
				// Zero-length pieces are skipped, because they could never advance currentLoc.
				currentPiece = currentPiece.getNextPiece();
			}
			while (currentPiece.getLength() == 0);
		}

		//see if the entire range has been drawn
		if (textEndLoc == endLoc)
		{
			// currentLoc and currentPiece are kept, so the next drawText call continues from here.
			drawingText = false;
		}
	}//end drawText(Text)


	public boolean isRunning()
	{
		return true;
	}//end isRunning()


	/* Instance variables. */

	private Buffer buf = new Buffer();
	private Segment seg = new Segment();

	private boolean drawingText;
	private boolean isCursorLine;
	private int startLoc;
	private int endLoc;
	private int currentLoc;
	private ParsedDocument doc;
	private ContentPiece currentPiece;
	private int x;
	private int y;
	private int rangeStartLoc;
	private Painter painter;
	private Graphics g;
	private Color textColor;

}
