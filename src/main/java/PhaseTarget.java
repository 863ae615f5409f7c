/**
 * What a PhasedNode steps towards; its two step computations read it.
 */
public interface PhaseTarget {
}
