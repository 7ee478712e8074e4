/*
 * Syntax-tree node for a list of names, dispatching visitors to their NameList overload and
 * parsing through the parser's NameList rule.
 */
package com.torrolix.parser;

public class NameList extends SimpleNode
{
  public NameList()
  {
    this(null);
  }

  public NameList( JavaParser p )
  {
    this(p,JavaParserTreeConstants.JJTNAMELIST);
  }

  public NameList( JavaParser p, int id )
  {
    super(p,id);
  }
  
  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.NameList();
  }
}
