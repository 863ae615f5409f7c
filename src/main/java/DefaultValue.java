/**
 * The default of the object kind of value (TypeKind): one shared value that stands for "no
 * object given".
 */
public class DefaultValue {
}
