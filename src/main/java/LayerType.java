/**
 * Codes 0 to 5, each with exactly one instance. Only layers 2 and 3 are public.
 */
public class LayerType {

   public static LayerType LAYER_3;
   static LayerType LAYER_0;
   static LayerType LAYER_1;
   static LayerType LAYER_4;
   public static LayerType LAYER_2;
   static LayerType LAYER_5;
   public int code;

   static {
      LAYER_3 = new LayerType(3);
      LAYER_0 = new LayerType(0);
      LAYER_1 = new LayerType(1);
      LAYER_4 = new LayerType(4);
      LAYER_2 = new LayerType(2);
      LAYER_5 = new LayerType(5);
   }

   /**
    * The layer the fixed-function states and the particle renderer reset to (code 0);
    * DEFAULT_LAYER is the same object.
    */
   public static LayerType DEFAULT = LAYER_0;
   public static LayerType DEFAULT_LAYER = DEFAULT;

   LayerType(int code) {
      this.code = code;
   }
}
