/*
 * Parse-tree node for a unary expression; accept dispatches to the visitor and doParse calls the
 * parser's UnaryExpression production.
 */
package com.torrolix.parser;

public class UnaryExpression
								extends SimpleNode
{
	public UnaryExpression()
	{
		this( null );
	}
	
	/**
	 * Supplies the unary expression tree constant as the node id.
	 */
	public UnaryExpression( JavaParser p )
	{
		this( p, JavaParserTreeConstants.JJTUNARYEXPRESSION );
	}

	public UnaryExpression( JavaParser p, int id )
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
		return parser.UnaryExpression();
	}
}
