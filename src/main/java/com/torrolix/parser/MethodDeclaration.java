/*
 * Syntax-tree node for a method whose modifier queries defer to ModifierNode's child-keyword
 * scans, except when the parent node is an InterfaceDeclaration.
 */
package com.torrolix.parser;

/**
 * When the direct parent is an InterfaceDeclaration, modifiers are not read. The method counts as
 * abstract, never final, static, native or synchronized, and has access level PUBLIC.
 */
public class MethodDeclaration extends ModifierNode
{
  public MethodDeclaration()
  {
    this(null);
  }

  public MethodDeclaration( JavaParser p )
  {
    this(p,JavaParserTreeConstants.JJTMETHODDECLARATION);
  }

  public MethodDeclaration( JavaParser p, int id )
  {
    super(p,id);
  }

  public Object accept(JavaParserVisitor visitor, Object data)
  {
    return visitor.visit(this, data);
  }

  /**
   * ModifierNode offers no native or synchronized query, so these two scan the children for the
   * keyword directly.
   */
  public boolean isNative()
  {
    return isInterfaceMethod() ?
            false :
            KeywordFilter.containsKeyword(this,JavaParserConstants.NATIVE);
  }

  public boolean isSynchronized()
  {
    return isInterfaceMethod() ? false :
                                 KeywordFilter.containsKeyword( this, JavaParserConstants.SYNCHRONIZED );
  }

  /**
   * Unlike these overrides, isStrictfp is inherited unchanged, so it scans children even for
   * interface methods.
   */
  public boolean isAbstract()
  {
    return isInterfaceMethod() ? true : super.isAbstract();
  }

  public boolean isFinal()
  {
    return isInterfaceMethod() ? false : super.isFinal();
  }

  public boolean isStatic()
  {
    return isInterfaceMethod() ? false : super.isStatic();
  }

  public int getAccessLevel()
  {
    return isInterfaceMethod() ?
            JavaParserConstants.PUBLIC : super.getAccessLevel();
  }

  protected SimpleNode doParse( JavaParser parser ) throws ParseException
  {
    return parser.MethodDeclaration();
  }

  public boolean isFixedFormat()
  {
    return true;
  }

  /**
   * Checks only the direct parent; a NestedInterfaceDeclaration parent also counts, since it
   * extends InterfaceDeclaration.
   */
  public boolean isInterfaceMethod()
  {
    return getParentNode() instanceof InterfaceDeclaration;
  }

}
