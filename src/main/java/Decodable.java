/**
 * A record read from a buffer in one of the layout modes (LayoutMode): a descriptor, a pair or a
 * collision entry. BehaviorType.decode and InterfaceDecoders read the mode byte and hand back the
 * record of that layout.
 */
public interface Decodable {
}
