/*
 * Parse-tree node for a type; it dispatches to visitors and uses the parser's Type production to
 * parse again.
 */
package com.torrolix.parser;

public class Type
					extends SimpleNode
{
	public Type()
	{
		this( null );
	}
	
	public Type( JavaParser p )
	{
		this( p, JavaParserTreeConstants.JJTTYPE );
	}

	public Type( JavaParser p, int id )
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
		return parser.Type();
	}
}
