package unnamed;

/**
 * One of the four bitwise round functions of the digest: mixes three words into one.
 */
abstract class BaseHasher
{
	abstract int apply( int x, int y, int z );
}
