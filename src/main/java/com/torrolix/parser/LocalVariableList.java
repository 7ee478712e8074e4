/*
 * Syntax-tree node for a list of local variables, dispatching visitors to their LocalVariableList
 * overload.
 */
package com.torrolix.parser;

public class LocalVariableList extends SimpleNode
{
  public LocalVariableList()
  {
    this(null);
  }

  public LocalVariableList( JavaParser p )
  {
    this(p,JavaParserTreeConstants.JJTLOCALVARIABLELIST);
  }

  public LocalVariableList( JavaParser p, int id )
  {
    super(p,id);
  }
  
  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }
  
  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    // The parser rule invoked is LocalVariableDeclaration, not one named after this class.
    return parser.LocalVariableDeclaration();
  }
}
