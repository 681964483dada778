package unnamed;

final class RoundFunctionI extends BaseHasher
{
	/**
	 * Bitwise: each result bit is y's, flipped wherever x has a 1 or z has a 0.
	 */
	final int apply( int x, int y, int z )
	{
		return y ^ (x | ~z);
	}
}
