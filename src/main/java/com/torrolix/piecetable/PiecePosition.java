package com.torrolix.piecetable;

import com.torrolix.parser.ContentPiece;

import javax.swing.text.Position;

/**
 * A location given as a piece start plus an offset (where) inside that piece. Positions are
 * ordered by offset, then by bias.
 */
public abstract class PiecePosition
								implements Position, Comparable
{
	public PiecePosition( PieceTable pt, Bias bias, int pieceStartLoc, int location )
	{
		this.pt = pt;
		setBias( bias );
		// where may not be negative; location 12 in a piece starting at 10 gives 2.
		pieceWhere = location - pieceStartLoc;
		if ( pieceWhere < 0 ) throw invalidValueError( "piece where", pieceWhere );
	}
	
	public int getWhere()
	{
		if ( ! isActive() ) {
			throw inactiveError( "getWhere" );
		}
		
		return pieceWhere;
	}
	
	/**
	 * Get the location of the piece in which this position is located.
	 **/
	public int getStartLocation()
	{
		if ( ! active ) throw inactiveError( "getStartLocation" );
		
		int loc = doGetStartLocation();
		// A negative start from a subclass is an error even when the position is active.
		if ( loc < 0 ) throw invalidValueError( "start location", loc );
		return loc;
	}
	
	protected abstract int doGetStartLocation();
	
	public boolean isActive()
	{
		return active;
	}
	
	public void setActive( boolean active )
	{
		this.active = active;
	}
	
	/**
	 * Get the logical offset value of this position in the
	 * content of the <code>PieceTable</code>.
	 **/
	public int getOffset()
	{
		if ( ! active ) {
			throw inactiveError( "getOffset" );
		}
		
		return doGetOffset();
	}
	
	protected int doGetOffset()
	{
		// A piece at 10 with where 2 gives offset 12.
		return getStartLocation() + getWhere();
	}
	
	public RuntimeException inactiveError( String methodName )
	{
		return new IllegalStateException( new StringBuffer(
			"Can't call " ).append( methodName
			).append( " on inactive PiecePosition: " ).append( getDump() ).toString() );
	}
	
	public RuntimeException invalidValueError( String valueName, int value )
	{
		return ContentPiece.invalidValueError( valueName, value,
							new StringBuffer( " on " ).append( getDump() ).toString() );
	}

	public Bias getBias()
	{
		return bias;
	}
	
	protected void setBias( Bias bias )
	{
		this.bias = bias;
	}
	
	/**
	 * Determine if the position is immediately before the given location.
	 **/
	public boolean isImmediatelyBefore( int location )
	{
		// Inactive positions are before nothing. Only the piece start is compared, so where is
		// ignored.
		if ( ! active ) return false;
		
		if ( location == getStartLocation() )
			return true;
		else
			return false;
	}
	
	// Comparable method and helper methods
	
	public int compareTo( Object o )
	{
		if ( o instanceof PiecePosition )
			return compareTo( (PiecePosition) o );
		else
			throw new ClassCastException( new StringBuffer( "Object: \""
				).append( o ).append( "\" not instance of PiecePosition" ).toString() );
	}
	
	/**
	 * getOffset throws on inactive positions, so only active positions can be ordered, including
	 * as keys in a hard position's dependents.
	 */
	public int compareTo( PiecePosition p )
	{
		if ( getOffset() > p.getOffset() ) {
			return GREATERTHAN;
		} else
		if ( getOffset() < p.getOffset() ) {
			return LESSTHAN;
		} else {
			return compareBias( p );
		}
	}
	
	/**
	 * At equal offsets a BACKWARD position sorts before a FORWARD one.
	 */
	public int compareBias( PiecePosition p2 )
	{
		if ( getBias() == p2.getBias() ) {
			return EQUAL;
		} else
		if ( getBias() == BACKWARD ) {
			return LESSTHAN;
		} else {
			return GREATERTHAN;
		}
	}
	
	public boolean equals( Object o )
	{
		if ( o instanceof PiecePosition )
			return equals( (PiecePosition) o );
		else
			return false;
	}
	
	/**
	 * Two inactive positions are equal whatever their stored values; an active position never
	 * equals an inactive one.
	 */
	public boolean equals( PiecePosition p )
	{
		if ( ! active ) {
			return ! p.active;
		} else
		if ( ! p.active ) {
			return ! active;
		} else
		if ( this.compareTo( p ) == EQUAL )
			return true;
		else
			return false;
	}
	
	public abstract boolean getType();
	
	public String getTypeDescrip()
	{
		// HARD is false, so false reads as hard.
		return ! getType() ? "hard" : "soft";
	}
	
	public abstract void updateLocation( int pieceStartLoc );
	
	/**
	 * For a piece at 10 with where 5, an increment of 4 starting at 13 makes where 2 and moves the
	 * start by 7 to 17, so the offset goes from 15 to 19. An increment starting at or before the
	 * piece start shifts the whole piece.
	 */
	public void incrementLocation( int incrementStartLoc, int locInc )
	{
		// if the increment starts inside this piece, rebase the position
		// onto the increment start before moving it
		int incrementStartOffset = incrementStartLoc - getStartLocation();
		if ( incrementStartOffset > 0 ) {
			pieceWhere -= incrementStartOffset;
			locInc += incrementStartOffset;
		}
		
		incrementLocation( locInc );
	}
	
	protected abstract void incrementLocation( int locInc );
	
	/**
	 * Get the <code>PieceTable</code> where this position is located.
	 **/
	public PieceTable getPieceTable()
	{
		return pt;
	}
	
	// Implements a template method for getDump() method
	
	public abstract String getOtherInfo();
	
	public String toString()
	{
		return getDump();
	}
	
	/**
	 * Locations are read only while active, because the error builders call this method on
	 * inactive positions too. They are read without the checks of getOffset, which build their
	 * errors with this method.
	 */
	public String getDump()
	{
		String locationString;
		if ( active ) {
			locationString = ( doGetStartLocation() + pieceWhere ) + "(" + doGetStartLocation()
				+ ")";
		} else {
			locationString = "INACTIVE";
		}
		
		return new StringBuffer(
					"<position (" ).append( getTypeDescrip()
					).append( ") \"" ).append( "\": "
					).append( locationString
					).append( ", bias: " ).append( ( bias == FORWARD ) ?
																"forward" : "backward"
					).append( " (" ).append( getOtherInfo()
					).append( ")>"
					).toString();
	}
	
	public static final Bias FORWARD = Position.Bias.Forward;
	public static final Bias BACKWARD = Position.Bias.Backward;
	public static final boolean SOFT = true;
	public static final boolean HARD = false;
	
	private static int posCount = 0;
	
	private static final int LESSTHAN   = -1;
	private static final int EQUAL		 =  0;
	private static final int GREATERTHAN=  1;
	
	public static final int UNKNOWN = -1;
	
	private PieceTable pt;
	private Bias bias;
	/**
	 * Positions start active; HardPiecePosition relies on this when it calls getWhere in its
	 * constructor.
	 */
	private boolean active = true;
	private int pieceWhere;		// where this position is inside the piece
}
