/**
 * Opens the submenu of a grouped row of the context menu: the group's entries in a panel beside
 * the menu, its top at the row the mouse is on (baseY). The panel is sized as TerrainGrid.showMenu
 * sizes the menu; EntryRef.drawMenu draws it and the menu input tests the mouse against the same
 * bounds.
 */
public class SelectableWidget {

   static void selectWidget(NamedEntryQueue group, int baseY, byte unused) {
      BitmapFont font = CallbackQueue.selectViewport(1332605874);
      int width = TerrainGrid.measureGroup(group, font);
      for (MenuEntry entry = (MenuEntry) group.nodes.startFromHead(0); entry != null; entry = (MenuEntry) group.nodes.pollCursorAt(-646532979)) {
         int entryWidth = TerrainGrid.measureEntry(entry, font);
         if (entryWidth > width) {
            width = entryWidth;
         }
      }

      // The menu's padding, 8 and 10.
      width += 18;
      int height = 785131703 * ClientState.fontPadding * 244043713 * group.size + (ClientState.useFontMetrics ? 26 : 22);
      // Right of the menu when it fits on the canvas, else left of it.
      int menuX = CounterHolder.counter * -1625796245;
      int x = menuX + ColourTable.size * -1648118145;
      if (x + width > 759890095 * CanvasWidth.width) {
         x = menuX - width;
      }
      if (x < 0) {
         x = 0;
      }

      int y = baseY;
      if (y + height > 1404657485 * FileUtils.counterC) {
         y = 1404657485 * FileUtils.counterC - height;
      }
      if (y < 0) {
         y = 0;
      }

      ClientState.openGroup = group;
      ClientActionHandler.updateCount = x * -89386437;
      OpcodeKind.sharedIndex = y * 646827269;
      DebugConsole.spareCounter = width * -1407826105;
      KeyedEntryTable.instanceCount = height * -341676261;
   }
}
