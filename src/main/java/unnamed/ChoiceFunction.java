/*
 * Bitwise select: each result bit is x's where z is set, else y's.
 */
package unnamed;

final class ChoiceFunction extends BaseHasher
{
	final int apply( int x, int y, int z )
	{
		return y ^ (z & (x ^ y));
	}
}
