/*
 * Parse-tree node for a variable declarator; it accepts visitors and parses itself through the
 * parser's VariableDeclarator production.
 */
package com.torrolix.parser;

public class VariableDeclarator
								extends SimpleNode
{
	public VariableDeclarator()
	{
		// A null parser is allowed and goes up to SimpleNode.
		this( null );
	}
	
	public VariableDeclarator( JavaParser p )
	{
		this( p, JavaParserTreeConstants.JJTVARIABLEDECLARATOR );
	}

	public VariableDeclarator( JavaParser p, int id )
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
		return parser.VariableDeclarator();
	}
}
