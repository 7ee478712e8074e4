/*
 * Holds one element change for a DocumentEvent: the changed element, the children added and
 * removed, and a line number reported as the change's index; the arrays are returned exactly as
 * passed in.
 */
package com.torrolix.document;

import javax.swing.event.DocumentEvent;
import javax.swing.text.Element;

public class DocumentElementChange
	implements DocumentEvent.ElementChange
{
	public DocumentElementChange(Element changed, int line, Element[] added,
		Element[] removed)
	{
		this.changed = changed;
		this.line = line;
		this.added = added;
		this.removed = removed;
	}

	public Element[] getChildrenAdded()
	{
		return added;
	}

	public Element[] getChildrenRemoved()
	{
		return removed;
	}

	public Element getElement()
	{
		return changed;
	}

	public int getIndex()
	{
		return line;
	}

	private Element changed;

	private int line;

	private Element[] added;

	private Element[] removed;
}
