/*
 * Syntax-tree node for a method call expression, sending visitors to their
 * MethodInvocationExpression overload.
 */
package com.torrolix.parser;

public class MethodInvocationExpression extends SimpleNode
{
  public MethodInvocationExpression()
  {
    this(null);
  }

  public MethodInvocationExpression( JavaParser p )
  {
    this(p,JavaParserTreeConstants.JJTMETHODINVOCATIONEXPRESSION);
  }

  public MethodInvocationExpression( JavaParser p, int id )
  {
    super(p,id);
  }

  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  /**
   * Runs the parser's MethodInvocationExpression rule and returns the node it builds; a
   * ParseException propagates to the caller.
   */
  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.MethodInvocationExpression();
  }
}
