/*
 * Base for declaration nodes whose modifiers are read from keyword children: each query asks
 * KeywordFilter whether a keyword of that kind appears among the node's children.
 */
package com.torrolix.parser;

public abstract class ModifierNode extends SimpleNode
{
  public ModifierNode( JavaParser p, int id )
  {
    super(p,id);
  }

  /**
   * Nothing is cached, so every call rescans the children and reflects the tree as it is at that
   * moment.
   */
  public boolean isAbstract()
  {
    return KeywordFilter.containsKeyword( this, JavaParserConstants.ABSTRACT );
  }

  public boolean isFinal()
  {
    return KeywordFilter.containsKeyword( this, JavaParserConstants.FINAL );
  }

  public boolean isStrictfp()
  {
    return KeywordFilter.containsKeyword( this, JavaParserConstants.STRICTFP );
  }

  public boolean isStatic()
  {
    return KeywordFilter.containsKeyword( this, JavaParserConstants.STATIC );
  }

  /**
   * Returns the kind of a child keyword with kind PUBLIC, PROTECTED or PRIVATE, or _DEFAULT when
   * none is present.
   */
  public int getAccessLevel()
  {
    Keyword k = KeywordFilter.findKeyword( this, JavaParserConstants.PUBLIC,
                                                 JavaParserConstants.PROTECTED,
                                                 JavaParserConstants.PRIVATE );
    return k != null ? k.getKind() : JavaParserConstants._DEFAULT;
  }
}
