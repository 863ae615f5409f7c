/**
 * How a world map label is drawn (WidgetSize.drawMultilineText): whether the element's override
 * colour takes the place of its label colour.
 */
public class DrawSettings {

   boolean hasOverride;
}
