/*
 * Syntax-tree node for a multiplicative expression; accept dispatches to the matching visitor
 * overload, and doParse runs the parser's MultiplicativeExpression rule.
 */
package com.torrolix.parser;

public class MultiplicativeExpression extends SimpleNode
{
  public MultiplicativeExpression()
  {
    this(null);
  }

  public MultiplicativeExpression( JavaParser p )
  {
    // The id constant JJTMULTIPLICATIVEEXPRESSION is 35.
    this(p,JavaParserTreeConstants.JJTMULTIPLICATIVEEXPRESSION);
  }

  public MultiplicativeExpression( JavaParser p, int id )
  {
    super(p,id);
  }
  
  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.MultiplicativeExpression();
  }
}
