/*
 * Implements apply as the bitwise XOR of its three arguments.
 */
package unnamed;

final class XorMixer extends BaseHasher {

    XorMixer() {
    }

    final int apply(int i, int j, int k) {
        return i ^ j ^ k;
    }
}
