/**
 * Contract that returns ScreenMode objects, one picked by an int index and one with no argument.
 */
public interface ComponentProvider {

   ScreenMode getComponentA(int index);

   ScreenMode getComponentB();
}
