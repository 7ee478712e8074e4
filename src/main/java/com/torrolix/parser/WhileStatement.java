/*
 * Parse-tree node for a while statement; it dispatches to visitors, parses itself through the
 * parser's WhileStatement production, and reports fixed format.
 */
package com.torrolix.parser;

public class WhileStatement
							extends SimpleNode
{
	public WhileStatement()
	{
		this( null );
	}
	
	public WhileStatement( JavaParser p )
	{
		// Supplies the while statement tree constant as the id.
		this( p, JavaParserTreeConstants.JJTWHILESTATEMENT );
	}

	public WhileStatement( JavaParser p, int id )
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
		return parser.WhileStatement();
	}
	
	public boolean isFixedFormat()
	{
		return true;
	}
}
