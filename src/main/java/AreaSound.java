/**
 * A sound the server sets playing around a place in the scene, in one of the area-sound slots
 * (client.areaSounds); a new sound in a slot stops the one before. It plays through the effect
 * queue as the zone's area sounds do (OutgoingOpcode.addSoundArea): a Vorbis sound heard around
 * its location. The layout is the project's own: after the sound id the packet holds the
 * location (one int, plane << 24 | tile x << 16 | tile y << 8 | range in tiles, as
 * Effect.location packs it), the times to play (unsigned byte) and the volume (unsigned byte).
 */
public class AreaSound {

	/** The archive the sound is read from. */
	final CacheIndex archive;

	final int soundId;

	final int location;

	final int loops;

	final int volume;

	/** The queued effect while the sound plays; null before start and once stopped. */
	Effect effect;

	AreaSound(CacheIndex archive, RS2Buffer buffer, int soundId) {
		this.archive = archive;
		this.soundId = soundId;
		this.location = buffer.readInt_(0);
		this.loops = buffer.readUnsignedByte(-700559597);
		this.volume = buffer.readUnsignedByte(-700559597);
	}

	/** Queues the sound at its location, at the normal rate (256). */
	void start(Scene scene, int unused) {
		this.effect = OutgoingOpcode.addSoundArea(this.soundId, this.loops, 0, this.volume, this.location, false, 256, 0);
		if (this.effect != null) {
			this.effect.vorbisSound = VorbisStream.loadStreamFromArchive(this.archive, this.soundId);
		}
	}

	/** Stops the sound, or drops it from the queue before it starts. */
	void stop(Scene scene, byte unused) {
		if (this.effect != null) {
			SoundEffectManager.releaseEntry(this.effect);
			this.effect = null;
		}
	}
}
