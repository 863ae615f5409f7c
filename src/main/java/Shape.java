/**
 * The shape check that EntityAnimator.configureSharedShape fills in: an offset check of a given
 * opcode kind, with the rotation or shape index held in flags.
 */
public class Shape extends TraversalCheckOffset {
	int flags;
}
