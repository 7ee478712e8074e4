/*
 * Parse-tree node for a throw statement, parsed again through the parser's matching production and
 * reported as fixed format.
 */
package com.torrolix.parser;

public class ThrowStatement
							extends SimpleNode
{
	public ThrowStatement()
	{
		this( null );
	}
	
	public ThrowStatement( JavaParser p )
	{
		// The one-argument constructor fills in this node's tree constant as its id.
		this( p, JavaParserTreeConstants.JJTTHROWSTATEMENT );
	}

	public ThrowStatement( JavaParser p, int id )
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
		return parser.ThrowStatement();
	}
	
	public boolean isFixedFormat()
	{
		return true;
	}
}
