/**
 * The toolkit side a ToolkitSurfaceTask talks to: the target it draws into now, a reset of that
 * binding when the task is released while current, and a flush of the queued drawing.
 */
public interface RenderToolkit {

   Task getCurrentTarget(byte unused);

   void resetTarget();

   void flush();
}
