package com.torrolix.parser;

/**
 * Answers modifier questions by searching this node's children for keyword kinds.
 */
public abstract class ModifierNode extends SimpleNode
{
  public ModifierNode( JavaParser p, int id )
  {
    super(p,id);
  }

  public boolean isAbstract()
  {
    return KeywordFilter.containsKeyword( this, 21 );
  }

  public boolean isFinal()
  {
    return KeywordFilter.containsKeyword( this, 37 );
  }

  public boolean isStrictfp()
  {
    return KeywordFilter.containsKeyword( this, 71 );
  }

  public boolean isStatic()
  {
    return KeywordFilter.containsKeyword( this, 58 );
  }

  /**
   * Returns the kind of a child keyword with kind 55, 54 or 53, or 31 when none is present.
   */
  public int getAccessLevel()
  {
    Keyword k = KeywordFilter.findKeyword( this, 55,
                                                 54,
                                                 53 );
    return k != null ? k.getKind() : 31;
  }
}
