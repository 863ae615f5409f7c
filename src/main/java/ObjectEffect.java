/**
 * Base for effects built on one entry of Actor.sequenceTable. The constructor reads the entry id,
 * a duration and a height offset for subclasses to use. Each of the five allows checks has the
 * same body: it returns true only when that entry reports ready and the object definition named by
 * its animationId reports loaded. So a phase change waits until both resources are available. The
 * static loadWidgetComponents runs a widget group's components only once
 * ObjectDefinition5.loadModelIfAbsent returns true for that interface id.
 */
public abstract class ObjectEffect extends ScriptEffect {
	int typeId2;
	int duration;
	int heightOffset;

	@Override
	boolean allowsStart(int i) {
		ObjectDefinition6 objectComposite = Actor.sequenceTable.getSequence(typeId2 * 1554064223, 973943240);
		boolean bool = true;
		// The definition lookup below runs whether or not this check passed; only the final
		// conjunction decides the result.
		bool &= objectComposite.isReady(-1354123648);
		ObjectDefinition5 objectType = DefinitionLoaders.objectDefinitions.getDefinition(objectComposite.animationId * -1141556775, -1432043945);
		bool &= objectType.isLoaded(-2086776340);
		return bool;
	}

	ObjectEffect(RS2Buffer buffer) {
		super(buffer);
		// Read order: entry id and duration as unsigned shorts, then the height offset as one
		// unsigned byte from 0 to 255.
		typeId2 = -222693217 * buffer.readUnsignedShort(-937710807);
		duration = -1120929981 * buffer.readUnsignedShort(-937710807);
		heightOffset = -1672709131 * buffer.readUnsignedByte(-700559597);
	}

	@Override
	boolean allowsPause() {
		ObjectDefinition6 objectComposite = Actor.sequenceTable.getSequence(typeId2 * 1554064223, 1446971076);
		boolean bool = true;
		bool &= objectComposite.isReady(894365588);
		ObjectDefinition5 objectType = DefinitionLoaders.objectDefinitions.getDefinition(objectComposite.animationId * -1141556775, -1376603380);
		bool &= objectType.isLoaded(-777544113);
		return bool;
	}

	@Override
	boolean allowsFrame() {
		ObjectDefinition6 objectComposite = Actor.sequenceTable.getSequence(typeId2 * 1554064223, 842702875);
		boolean bool = true;
		bool &= objectComposite.isReady(-1291925941);
		ObjectDefinition5 objectType = DefinitionLoaders.objectDefinitions.getDefinition(objectComposite.animationId * -1141556775, 490567750);
		bool &= objectType.isLoaded(-1008551995);
		return bool;
	}

	@Override
	boolean allowsResume() {
		ObjectDefinition6 objectComposite = Actor.sequenceTable.getSequence(typeId2 * 1554064223, 999946035);
		boolean bool = true;
		bool &= objectComposite.isReady(-1525518241);
		ObjectDefinition5 objectType = DefinitionLoaders.objectDefinitions.getDefinition(objectComposite.animationId * -1141556775, 1228117955);
		bool &= objectType.isLoaded(-305178335);
		return bool;
	}

	@Override
	boolean allowsEnd() {
		ObjectDefinition6 objectComposite = Actor.sequenceTable.getSequence(typeId2 * 1554064223, 1541112889);
		boolean bool = true;
		bool &= objectComposite.isReady(1714777502);
		ObjectDefinition5 objectType = DefinitionLoaders.objectDefinitions.getDefinition(objectComposite.animationId * -1141556775, 109327314);
		bool &= objectType.isLoaded(-717536054);
		return bool;
	}

	static final void loadWidgetComponents(int interfaceId, int type, short uid) {
		// When the load check returns false the call does nothing; type is passed to
		// ComponentRunner unchanged.
		if (ObjectDefinition5.loadModelIfAbsent(interfaceId, null, -2139619442)) ComponentRunner.runComponents(CameraManager.widgetGroups[interfaceId].components, type, -743774943);
	}
}
