/**
 * Which renderer a graphics context runs on: its id and a readable name.
 */
public class RendererInfo {
   public int id;
   public String name;

   public RendererInfo(int id, String name) {
      this.id = id;
      this.name = name;
   }
}
