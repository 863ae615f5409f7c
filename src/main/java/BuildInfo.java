/**
 * What this build is: its kind (the launcher may name another) and its sub-build number, which the
 * error reports and the file server handshake carry.
 */
public class BuildInfo {
   static BuildType current = BuildType.LIVE;
}
