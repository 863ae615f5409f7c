/**
 * Camera settings the client applies to its cameras, by the names the camera code reads.
 */
public class Config30 {

   /**
    * The state a camera is set to before its behaviour and look target are made: the create
    * methods of Camera3 refuse an INACTIVE camera, so the default is ACTIVE.
    */
   static CameraState defaultConfig = CameraState.ACTIVE;
}
