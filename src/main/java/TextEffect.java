/**
 * Sets overhead text on one entity. The constructor reads fontIndex, a string, a 4-byte colour and
 * a width, all as unsigned shorts except the string and the colour. onStart, onTick and onEnd each
 * look up WorldRenderer.modelSlots at fontIndex and pass the text, colour, 0 and width to
 * setOverheadText.
 */
public class TextEffect extends ScriptEffect {
	int fontIndex;
	String text;
	int textColour;
	int maxWidth;

	@Override
	public void onTick(int i) {
		WorldRenderer.modelSlots[-922080331 * fontIndex].getEntity(-1402203872).setOverheadText(text, 1097696599 * textColour, 0, 652930015 * maxWidth, -185710317);
	}

	@Override
	public void onEnd() {
		WorldRenderer.modelSlots[-922080331 * fontIndex].getEntity(-1112779195).setOverheadText(text, 1097696599 * textColour, 0, 652930015 * maxWidth, 181175665);
	}

	TextEffect(RS2Buffer buffer) {
		super(buffer);
		fontIndex = -51795299 * buffer.readUnsignedShort(-937710807);
		text = buffer.readString((byte) -62);
		textColour = -1152829849 * buffer.readInt_(-1766242307);
		maxWidth = 1998622751 * buffer.readUnsignedShort(-937710807);
	}

	@Override
	public void onStart() {
		WorldRenderer.modelSlots[-922080331 * fontIndex].getEntity(-357563566).setOverheadText(text, 1097696599 * textColour, 0, 652930015 * maxWidth, -990449850);
	}
}
