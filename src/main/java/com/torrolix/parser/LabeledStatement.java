/*
 * Syntax-tree node for a labeled statement; it dispatches visitors to their LabeledStatement
 * overload, and its doParse runs the parser's LabeledStatement rule.
 */
package com.torrolix.parser;

public class LabeledStatement extends SimpleNode
{
  public LabeledStatement()
  {
    this(null);
  }

  public LabeledStatement( JavaParser p )
  {
    // Uses JJTLABELEDSTATEMENT, index 51, as the node id.
    this(p,JavaParserTreeConstants.JJTLABELEDSTATEMENT);
  }

  public LabeledStatement( JavaParser p, int id )
  {
    super(p,id);
  }
  
  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.LabeledStatement();
  }

  public boolean isFixedFormat()
  {
    return true;
  }
}
