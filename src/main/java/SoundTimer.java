/**
 * Shared by streams that should not all start in one mixing pass: the sound mixer charges each
 * stream's cost to its timer and holds back streams whose timer already carries more than the
 * pass allows. indexValue is that charge, cleared when the tree is reset.
 */
public class SoundTimer {

   int indexValue;
}
