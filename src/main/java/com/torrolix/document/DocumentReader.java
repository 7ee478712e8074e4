package com.torrolix.document;

import com.torrolix.parser.NodeCharIterator;

import java.io.Reader;

/**
 * An implementation of the <code>Reader</code> class specifically designed
 * for use with a <code>ParsedDocument</code>.
 */
public class DocumentReader extends Reader
{

	/**
	 * Creates a new instance of the DocumentReader class.
	 *
	 * @param doc the instance of ParsedDocument from which this reader obtains
	 * its data
	 */
	public DocumentReader(ParsedDocument doc)
	{
		this.doc = doc;
		// The length is captured once, so edits made after construction are not seen by this
		// reader.
		docLen = doc.getLength();
		charIterator = doc.getChars();
		charIterator.first();
	}

	public int read(char[] cbuf, int off, int len)
	{
		if (off < 0 || len < 0 || (off + len > cbuf.length))
		{
			throw new IndexOutOfBoundsException();
		}
		else if (len == 0)
		{
			return 0;
		}
		else if (counter >= docLen)
		{
			return -1;
		}

		//adjust len, if necessary
		if ((counter + len) > docLen)
		{
			// Clamps the read to the end of the document. For example, with counter 95, len 10 and
			// docLen 100, only 5 characters are read.
			len = docLen - counter;
		}

		//copy characters into the given char buffer
		int end = counter + len;
		int cbufCount = off;
		// The iterator's index must stay equal to counter between calls, because the copy loop
		// stops on the iterator's index and not on a count.
		char c = charIterator.current();
		while (charIterator.getIndex() < end)
		{
			cbuf[cbufCount++] = c;
			c = charIterator.next();
		}
		counter = end;
		return len;
	}

	public void close()
	{
		// Nothing is released, and reads still work after close.
		return;
	}


	/* The instance of ParsedDocument from which this reader obtains its data. */
	private ParsedDocument doc;

	/* The length of the document. */
	private int docLen;

	/* The position currently being read. */
	private int counter;

	/* The NodeCharIterator used to get characters from the document. */
	private NodeCharIterator charIterator;

}
