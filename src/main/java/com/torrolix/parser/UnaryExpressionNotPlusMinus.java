/*
 * Parse-tree node for the unary expressions that carry no leading plus or minus, parsed through
 * the parser production of the same name.
 */
package com.torrolix.parser;

public class UnaryExpressionNotPlusMinus
										extends SimpleNode
{
	public UnaryExpressionNotPlusMinus()
	{
		this( null );
	}
	
	public UnaryExpressionNotPlusMinus( JavaParser p )
	{
		// Passes this node's own tree constant as the id to SimpleNode.
		this( p, JavaParserTreeConstants.JJTUNARYEXPRESSIONNOTPLUSMINUS );
	}

	public UnaryExpressionNotPlusMinus( JavaParser p, int id )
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
		return parser.UnaryExpressionNotPlusMinus();
	}
}
