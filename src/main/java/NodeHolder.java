/**
 * The node selected while in game; SocketConnector.resetClientState drops it with the other
 * selections when the client state is wiped. Nothing in the tree sets it yet.
 */
public class NodeHolder {
   static Object selectedNode;
}
