/**
 * Spot animation (graphic) definition: the model it shows, the sequence that animates it and how
 * it behaves when it is played again, on the ground or while its actor moves. Its model is built
 * by the toolkit from the loader's model archive and posed by the playing sequence. Decoded from an
 * opcode stream that ends with opcode 0; unset fields keep the scaled defaults.
 * <p>
 * Opcodes: 1 model id (short), 2 sequence id (short), 3 replayable, 4 align mode (byte),
 * 5 reset on move.
 */
public class ObjectDefinition6 {
   public int id;
   public int modelId = 373049751;
   public int animationId = 373049751;
   public boolean replayable;
   public int alignMode;
   public boolean resetOnMove;
   SequenceTable loader;

   void decode(RS2Buffer buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte(-700559597);
         if (opcode == 0) {
            return;
         }
         if (opcode == 1) {
            this.modelId = buffer.readUnsignedShort(-937710807) * -373049751;
         } else if (opcode == 2) {
            this.animationId = buffer.readUnsignedShort(-937710807) * -373049751;
         } else if (opcode == 3) {
            this.replayable = true;
         } else if (opcode == 4) {
            this.alignMode = buffer.readUnsignedByte(-700559597);
         } else if (opcode == 5) {
            this.resetOnMove = true;
         }
      }
   }

   // True once the model file is in the cache, or when there is no model
   boolean isReady(int ignored) {
      return this.modelId * -1141556775 == -1 || this.loader.models.ensureFileLoaded(this.modelId * -1141556775, 0, (byte) 18);
   }

   /**
    * The model posed by the animation's current frame, or unposed when there is no animation; null
    * while the model file is not loaded.
    */
   Model getModel(GraphicsContext toolkit, int flags, AnimationState animation, byte slot, int ignored) {
      if (this.modelId * -1141556775 == -1) {
         return null;
      }
      ModelData3 data = ModelData3.loadModelC(this.loader.models, this.modelId * -1141556775, 0);
      if (data == null) {
         return null;
      }
      Model model = toolkit.createModel(data, flags, 64, 64, 768);
      if (animation != null) {
         animation.renderSequence(model, flags);
      }
      return model;
   }

   // As getModel, then fitted onto the terrain grids under the given position when asked to
   Model buildModel(GraphicsContext toolkit, int flags, boolean onGround, TerrainGrid grid, TerrainGrid gridAbove, int x, int y, int z, AnimationState animation, byte slot, byte ignored) {
      Model model = this.getModel(toolkit, flags, animation, slot, 0);
      if (model != null && onGround && grid != null) {
         model.pa(this.alignMode, 0, grid, gridAbove, x, y, z);
      }
      return model;
   }
}
