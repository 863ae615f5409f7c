/**
 * One step of a procedural texture. It reads the output of inputs.length other steps and gives
 * either one grey-scale channel (monochrome) or three colour channels.
 */
public abstract class TextureOperation {
   TextureOperation[] inputs;
   boolean monochrome;

   TextureOperation(int inputCount, boolean monochrome) {
      this.inputs = new TextureOperation[inputCount];
      this.monochrome = monochrome;
   }
}
