/**
 * Searches item definitions for names containing a query, and offers helpers that draw one result
 * row and decide whether an icon may be shown. searchItems walks every item id in the item loader.
 * It keeps items that pass the tradable filter, have -1 noted, placeholder and bought ids, have a
 * dummy flag of 0, and optionally match a param value. It then publishes up to 250 matching ids
 * through SearchResults, SearchState, ObjectDefinition7 and WidgetGroup.setSearchOptions.
 * drawSearchResult uses the hover color when the mouse lies inside the row, and isItemVisible is
 * true only for a non-null, visible, available icon absent from both VisibilityState maps.
 */
public class ItemSearchUtil {

    public static final int CONSTANT_27 = 27;
    public static final int CONSTANT_22 = 22;
    public static final int CONSTANT_17 = 17;
    public static final int CONSTANT_25 = 25;
    public static final int CONSTANT_15 = 15;
    public static final int CONSTANT_28 = 28;
    public static final int CONSTANT_23 = 23;
    public static final int CONSTANT_21 = 21;
    public static final int CONSTANT_24 = 24;
    public static final int CONSTANT_19 = 19;
    public static final int CONSTANT_7 = 7;
    public static final int CONSTANT_8 = 8;
    public static final int CONSTANT_26 = 26;
    public static final int CONSTANT_14 = 14;
    public static final int CONSTANT_20 = 20;
    public static final int CONSTANT_6 = 6;
    public static final int CONSTANT_5 = 5;
    public static final int CONSTANT_1 = 1;
    public static final int CONSTANT_13 = 13;
    public static final int CONSTANT_9 = 9;
    public static final int CONSTANT_29 = 29;
    public static final int CONSTANT_2 = 2;
    public static final int CONSTANT_11 = 11;
    public static final int CONSTANT_4 = 4;
    public static final int CONSTANT_10 = 10;
    public static final int CONSTANT_3 = 3;

    /**
     * Always throws, so no instance can be made; every member is static.
     */
    ItemSearchUtil() throws Throwable{
        throw new Error();
    }

    static void searchItems(String query, boolean tradableOnly, int paramId, int intValue, String stringValue, boolean stringParam, byte dummy) {
        // The query and each item name are both lowercased, so matching ignores case. An empty
        // query matches every name, since indexOf returns 0.
        query = query.toLowerCase();
        short[] results = new short[16];
        int defaultInt = -1;
        String defaultString = null;
        // A paramId of -1 turns the param filter off. Otherwise, a missing definition, or one
        // whose string or int kind differs from stringParam, ends the search and leaves the
        // previous results in place.
        if (-1 != paramId) {
            OptionDefinition option = ConfigLoaderHolder.configLoader.getDefinition(paramId, -1737472087);
            if (option == null || option.isSpecial(-738670660) != stringParam) {
                return;
            }

            // The definition's default is the value compared for an item that lacks the param.
            if (option.isSpecial(342519658)) {
                defaultString = option.text;
            } else {
                defaultInt = 1326753823 * option.value;
            }
        }

        int count = 0;

        for (int itemId = 0; itemId < 1219690871 * Definitions.itemLoader.cacheSize; ++itemId) {
            ItemDefinition item = Definitions.itemLoader.getItem(itemId, -1957162130);
            // stringValue must be non-null when stringParam is true, because equals is called on
            // it.
            if ((!tradableOnly || item.tradeable) && -1 == item.notedId * -1823943423 && item.placeholderId * -1761800209 == -1 && -1 == item.boughtId * 1626089223 && 241590541 * item.dummyItem == 0 && item.name.toLowerCase().indexOf(query) != -1 && (-1 == paramId || (stringParam ? stringValue.equals(item.getStringParam(paramId, defaultString, -1935311003)) : intValue == item.getIntParam(paramId, defaultInt, -1091877830)))) {
                // too many matches: the result list is dropped
                if (count >= 250) {
                    ObjectDefinition7.counter = -186945221;
                    SearchResults.searchResults = null;
                    return;
                }

                // The array doubles when full: 16, 32, 64, 128, then 256, which holds all 250
                // allowed matches. It can therefore be longer than count, with zeros at the tail.
                if (count >= results.length) {
                    short[] grown = new short[2 * results.length];

                    for (int i = 0; i < count; ++i) {
                        grown[i] = results[i];
                    }

                    results = grown;
                }

                results[count++] = (short) itemId;
            }
        }

        // Publishes the array, resets the result offset to 0, stores the count, and builds names
        // in result order for setSearchOptions.
        SearchResults.searchResults = results;
        SearchState.resultOffset = 0;
        ObjectDefinition7.counter = 186945221 * count;
        String[] names = new String[-186793971 * ObjectDefinition7.counter];

        for (int i = 0; i < -186793971 * ObjectDefinition7.counter; ++i) {
            names[i] = Definitions.itemLoader.getItem(results[i], -1957162130).name;
        }

        WidgetGroup.setSearchOptions(names, SearchResults.searchResults, -377644178);
    }

    static void drawSearchResult(int mouseX, int mouseY, int x, int y, int width, int height, int textY, NamedEntryQueue item, TextRenderer renderer, BitmapFont font, int color, int hoverColor, int dummy) {
        // Every bound is strict. mouseX must be in (x, x + width), and mouseY must be between
        // textY minus paddingTop minus 1 and textY plus paddingBottom. With x 10 and width 100,
        // only mouseX 11 through 109 hovers.
        if (mouseX > x && mouseX < width + x && mouseY > textY - font.paddingTop * 835794751 - 1 && mouseY < textY + font.paddingBottom * -1710708437) {
            color = hoverColor;
        }

        String text = LoadInitializer.getText(item, 2079140834);
        // The text starts 3 pixels right of x, on baseline textY.
        renderer.drawRandomPlain(text, x + 3, textY, color, 0, client.random, 1677045061 * ModelLoader.sharedCounter, ClientOutputStream.iconSprites, IconLayout.offsets, 263937478);
    }

    static boolean isItemVisible(IconInfo icon, int dummy) {
        return icon == null ? false : (!icon.visible ? false : (!icon.isAvailable(MapScene.variableProvider, MapScene.variableBitProvider, 837571763) ? false : (VisibilityState.mapA.get(24782761 * icon.id) != null ? false : VisibilityState.mapB.get(icon.mapKeyB * -2118985305) == null)));
    }
}
