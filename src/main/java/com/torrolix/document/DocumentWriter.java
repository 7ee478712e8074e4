/*
 * Each write goes straight into the document as a new String, so nothing is held back.
 */
package com.torrolix.document;

import java.io.Writer;

/**
 * A <code>Writer</code> that appends everything written to the end of a
 * <code>ParsedDocument</code>; the counterpart of DocumentReader.
 */
public class DocumentWriter extends Writer
{

	public DocumentWriter(ParsedDocument doc)
	{
		this.doc = doc;
	}

	public void write(char[] cbuf, int off, int len)
	{
		doc.append(new String(cbuf, off, len));
	}

	/**
	 * With nothing buffered there is nothing to flush or release.
	 */
	public void flush()
	{
	}

	public void close()
	{
	}

	private ParsedDocument doc;

}
