/**
 * The common supertype of the native heap holders (NativeHeapCache, NativeHeapPool): each wraps
 * one NativeHeap and releases it on request.
 */
public abstract class FieldReaderBase {
}
