/**
 * Holds what the definition-loaders loading stage builds here, for the rest of the client to read.
 */
public class WidgetDefinitionsHolder {
   static DefinitionLoader5 widgetDefinitions;
}
