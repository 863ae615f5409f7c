/**
 * The location shape a floor decoration (LocSceneEntity) is always built and reported with: the
 * ground decoration kind, 22.
 */
public class LocType {

   public static final OpcodeKind defaultOpcode = OpcodeKind.kind22;
}
