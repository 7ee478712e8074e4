/*
 * Parse-tree node for a try statement that a visitor can walk and that parses itself with the
 * parser's TryStatement production.
 */
package com.torrolix.parser;

public class TryStatement
							extends SimpleNode
{
	public TryStatement()
	{
		// A null parser goes up to SimpleNode.
		this( null );
	}
	
	public TryStatement( JavaParser p )
	{
		this( p, JavaParserTreeConstants.JJTTRYSTATEMENT );
	}

	public TryStatement( JavaParser p, int id )
	{
		super( p, id );
	}

	/** Accept the visitor. **/
	public Object accept( JavaParserVisitor visitor, Object data )
	{
		return visitor.visit( this, data );
	}

	protected SimpleNode doParse( JavaParser parser )
										throws ParseException
	{
		return parser.TryStatement();
	}
}
