/**
 * Abstract Node declaring phase hooks and two PhaseTarget computations; its only constructor
 * throws Error, so no subclass instance can be created.
 */
public abstract class PhasedNode extends Node {
	int counterBase;

	abstract int computeStepA(PhaseTarget target);

	abstract int computeStepB(PhaseTarget target);

	PhasedNode() throws Throwable {
		throw new Error();
	}

	abstract void startPhase();

	abstract void updatePhase();

	abstract void finishPhase();

	abstract void resetPhase();
}
