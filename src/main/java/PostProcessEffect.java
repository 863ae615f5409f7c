/**
 * A full-screen effect that SceneTextureRenderer runs over the scene: linked into its effect list
 * while attached, it asks for a number of colour layers of a data type, is sized to the view and
 * mixes each layer from the scene's colour and depth textures.
 */
public abstract class PostProcessEffect extends Node {
   /**
    * True while the renderer has built its targets for this effect.
    */
   boolean attached;

   /**
    * Whether the effect can run on this toolkit (either check lets it be linked).
    */
   abstract boolean isDone();

   abstract boolean isPlaying();

   /**
    * How many colour layers the effect draws.
    */
   abstract int getChannelCount();

   /**
    * The data type its layers need; the most precise one among the effects is used.
    */
   abstract TextureFilter getDefaultMode();

   /**
    * Whether the scene's depth is to be copied along with its colour.
    */
   abstract boolean needsRefresh();

   /**
    * Sets the size of the view the effect runs over.
    */
   abstract void setRange(int width, int height);

   /**
    * Selects the layer drawn next.
    */
   abstract void seek(int layer);

   /**
    * Draws the layer from the scene's colour and depth textures.
    */
   abstract void mixLayer(int layer, GLTexture2D color, GLTexture2D depth);

   /**
    * Drops what the effect built for the old targets.
    */
   abstract void restart();
}
