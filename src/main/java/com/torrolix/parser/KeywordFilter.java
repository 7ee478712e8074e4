/*
 * Selects content pieces that are keywords of up to three given kinds, and offers static helpers
 * that search a node's children with a single shared filter instance reconfigured before each
 * search.
 */
package com.torrolix.parser;

public class KeywordFilter extends ContentPieceFilter
{
  private static final int UNKNOWN = -1;

  private int kind1;
  private int kind2;
  private int kind3;

  /**
   * Both static helpers overwrite this instance's kinds, so the kinds hold only until the next
   * findKeyword or containsKeyword call.
   */
  private static KeywordFilter keywordFilter;

  public void updateKeywordType( int kind1 )
  {
    updateKeywordTypes( kind1, UNKNOWN, UNKNOWN );
  }

  public void updateKeywordTypes( int kind1, int kind2, int kind3 )
  {
    this.kind1 = kind1;
    this.kind2 = kind2;
    this.kind3 = kind3;
  }

  public boolean accept(ContentPiece p)
  {
    Keyword k = Keyword.getKeyword(p);
    if( k == null )
      return false;

    int kKind = k.getKind();
    // A piece passes when its kind equals any slot; containsKeyword(n, STATIC) sets the slots to
    // STATIC, -1, -1.
    if( kind1 != kKind && kind2 != kKind && kind3 != kKind )
      return false;

    return true;
  }

  /**
   * Find keyword among children
   */
  static public Keyword findKeyword( SimpleNode n, int kind1, int kind2, int kind3)
  {
    KeywordFilter keywordFilter = getKeywordFilter();
    keywordFilter.updateKeywordTypes(kind1,kind2,kind3);

    ContentPiece p = findChild(n,keywordFilter);

    return Keyword.getKeyword( p );
  }

  /**
   * Check if node contain specified keyword among children
   */
  static public boolean containsKeyword( SimpleNode n, int kind )
  {
    KeywordFilter keywordFilter = getKeywordFilter();
    keywordFilter.updateKeywordType(kind);

    return containsChild(n,keywordFilter);
  }

  protected static KeywordFilter getKeywordFilter()
  {
    if( keywordFilter == null )
      keywordFilter = new KeywordFilter();

    return keywordFilter;
  }

}
