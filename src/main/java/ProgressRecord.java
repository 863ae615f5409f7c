/*
 * Reports loading progress for one named group in a cache archive. Each percentage method returns
 * 100 when ensureGroupLoadedByName succeeds, and otherwise returns the archive's progress for that
 * name. The file also holds script helpers and an AWT progress bar drawn into an off-screen image,
 * with direct drawing on the canvas as a fallback. It also has a query on whether an open menu
 * option targets a component, and small helpers that step, clear or set shared client state.
 */
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

public class ProgressRecord implements ProgressSource {
   String name;
   CacheIndex index;
   static String label;
   public static CacheIndex defaultIndex;

   @Override
   public RecordKind getKind() {
      return RecordKind.namedGroup;
   }

   @Override
   public int getPercentageClamped(int dummy) {
      // The group is checked by name on each call, and the progress query runs only when that
      // check fails.
      return this.index.ensureGroupLoadedByName(this.name, (byte)14)?100:this.index.getGroupProgressByName(this.name, (byte)0);
   }

   @Override
   public RecordKind getKindWithArg(byte dummy) {
      return RecordKind.namedGroup;
   }

   @Override
   public int getPercent() {
      // Same computation as getPercentageClamped, so all three percentage methods agree.
      return this.index.ensureGroupLoadedByName(this.name, (byte)14)?100:this.index.getGroupProgressByName(this.name, (byte)0);
   }

   @Override
   public int getPercentComplete() {
      return this.index.ensureGroupLoadedByName(this.name, (byte)14)?100:this.index.getGroupProgressByName(this.name, (byte)0);
   }

   ProgressRecord(CacheIndex index, String name) {
      this.index = index;
      this.name = name;
   }

   static final void setWidgetText(ObjectDefinition def, WidgetGroup widgetGroup, ScriptState state, int dummy) {
      // Pops the top of the object stack and casts it to String, so any other type throws
      // ClassCastException.
      def.displayText = (String)state.objectStack[(state.objectStackSize -= -46848683) * 639741949];
   }

   public static final void drawProgressBar(int progress, String status, Color barColor, Color borderColor, Color textColor, short dummy) {
	   try {
		   Graphics g = SceneSpot.canvas.getGraphics();
	       // The font is created once and shared through ClientScriptExec.progressFont for every
	       // later frame.
	       if (ClientScriptExec.progressFont == null) {
	          ClientScriptExec.progressFont = new Font("Helvetica", 1, 13);
	       }

	       // Null colors fall back to defaults: bar and border are dark red (140, 17, 17), and
	       // text is white.
	       if (barColor == null) {
	          barColor = new Color(140, 17, 17);
	       }

	       if (borderColor == null) {
	          borderColor = new Color(140, 17, 17);
	       }

	       if (textColor == null) {
	          textColor = new Color(255, 255, 255);
	       }

	       try {
	          // The off-screen image is made once at the canvas size of that moment and reused on
	          // later calls.
	          if (MusicTrackLoader.progressImage == null) {
	             MusicTrackLoader.progressImage = SceneSpot.canvas.createImage(759890095 * CanvasWidth.width, FileUtils.counterC * 1404657485);
	          }

	          Graphics imageGraphics = MusicTrackLoader.progressImage.getGraphics();
	          imageGraphics.setColor(Color.black);
	          imageGraphics.fillRect(0, 0, CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
	          // Centers a 304 × 34 box. With a canvas width value of 765, baseX is 382 − 152 =
	          // 230.
	          int baseX = 759890095 * CanvasWidth.width / 2 - 152;
	          int baseY = 1404657485 * FileUtils.counterC / 2 - 18;
	          imageGraphics.setColor(borderColor);
	          imageGraphics.drawRect(baseX, baseY, 303, 33);
	          imageGraphics.setColor(barColor);
	          // Each percent is 3 px of the 300 px interior. A progress of 40 fills 120 px, and
	          // the black fill below covers the other 180 px.
	          imageGraphics.fillRect(baseX + 2, baseY + 2, progress * 3, 30);
	          imageGraphics.setColor(Color.black);
	          imageGraphics.drawRect(baseX + 1, 1 + baseY, 301, 31);
	          imageGraphics.fillRect(2 + baseX + 3 * progress, 2 + baseY, 300 - progress * 3, 30);
	          imageGraphics.setFont(ClientScriptExec.progressFont);
	          imageGraphics.setColor(textColor);
	          // Centering assumes about 6 px per character. A 10-character status starts (304 −
	          // 60) / 2 = 122 px into the box.
	          imageGraphics.drawString(status, baseX + (304 - status.length() * 6) / 2, baseY + 22);
	          if (GameEngine.subMessage != null) {
	             imageGraphics.setFont(ClientScriptExec.progressFont);
	             imageGraphics.setColor(textColor);
	             // The sub-message baseline sits 8 px above the top of the box, since the box
	             // starts 18 px above center and the text 26 px above.
	             imageGraphics.drawString(GameEngine.subMessage, 759890095 * CanvasWidth.width / 2 - GameEngine.subMessage.length() * 6 / 2, 1404657485 * FileUtils.counterC / 2 - 26);
	          }

	          g.drawImage(MusicTrackLoader.progressImage, 0, 0, null);
	       } catch (Exception e) {
	          // If building or drawing the image fails, the same layout is drawn straight onto the
	          // canvas graphics.
	          g.setColor(Color.black);
	          g.fillRect(0, 0, CanvasWidth.width * 759890095, FileUtils.counterC * 1404657485);
	          int baseX = 759890095 * CanvasWidth.width / 2 - 152;
	          int baseY = FileUtils.counterC * 1404657485 / 2 - 18;
	          g.setColor(borderColor);
	          g.drawRect(baseX, baseY, 303, 33);
	          g.setColor(barColor);
	          g.fillRect(2 + baseX, 2 + baseY, progress * 3, 30);
	          g.setColor(Color.black);
	          g.drawRect(baseX + 1, baseY + 1, 301, 31);
	          g.fillRect(2 + baseX + progress * 3, 2 + baseY, 300 - progress * 3, 30);
	          g.setFont(ClientScriptExec.progressFont);
	          g.setColor(textColor);
	          if (GameEngine.subMessage != null) {
	             g.setFont(ClientScriptExec.progressFont);
	             g.setColor(textColor);
	             g.drawString(GameEngine.subMessage, 759890095 * CanvasWidth.width / 2 - GameEngine.subMessage.length() * 6 / 2, 1404657485 * FileUtils.counterC / 2 - 26);
	          }

	          g.drawString(status, baseX + (304 - status.length() * 6) / 2, baseY + 22);
	       }
	   } catch (Exception ex) {
	      // If anything fails outside the inner fallback, for example getting the canvas graphics,
	      // only a repaint is requested.
	      SceneSpot.canvas.repaint();
	   }

	}

   /**
    * Returns true if an option of the open menu of one of the listed kinds targets this component.
    * Returns false while the menu is closed or for an unknown component.
    */
   public static boolean hasPendingInteraction(int componentHash, int targetSlot, int dummy) {
	      if (!ClientState.menuOpen) {
	         return false;
	      } else {
	         // The hash packs the group in its high 16 bits and the component in its low 16. For
	         // example, 0x00050003 gives group 5, component 3.
	         int groupId = componentHash >> 16;
	         int componentId = componentHash & '\uffff';
	         if(CameraManager.widgetGroups[groupId] != null && CameraManager.widgetGroups[groupId].components[componentId] != null) {
	            ObjectDefinition component = CameraManager.widgetGroups[groupId].components[componentId];
	            // With an explicit slot, or a nonzero opcodeState, an option must match both the
	            // slot and the component id. Otherwise any listed-kind option whose target is this
	            // component or one of its ancestors matches.
	            if(targetSlot != -1 || 258921611 * component.opcodeState != 0) {
	               for (MenuEntry node = (MenuEntry) ClientState.menuEntries.first((byte)94); null != node; node = (MenuEntry) ClientState.menuEntries.next(-1384507381)) {
	                  if (targetSlot == 1129789703 * node.sceneX && 687573979 * node.sceneY == component.definitionId * 34646887 && (58 == 1158601069 * node.actionCode || 1007 == 1158601069 * node.actionCode || 25 == node.actionCode * 1158601069 || 1158601069 * node.actionCode == 57 || 1158601069 * node.actionCode == 30)) {
	                     return true;
	                  }
	               }

	               return false;
	            } else {
	               for (MenuEntry node = (MenuEntry) ClientState.menuEntries.first((byte)92); node != null; node = (MenuEntry) ClientState.menuEntries.next(-1817626535)) {
	                  if (1158601069 * node.actionCode == 58 || 1007 == 1158601069 * node.actionCode || node.actionCode * 1158601069 == 25 || 57 == node.actionCode * 1158601069 || 30 == 1158601069 * node.actionCode) {
	                     // walk up the parent chain of the event's target
	                     for (ObjectDefinition current = ComponentScripts.getWidget(node.sceneY * 687573979, -510649277); null != current ; current = SceneLocator.findWidgetComponent(CameraManager.widgetGroups[34646887 * current.definitionId >> 16], current, (byte)103)) {
	                        if (current.definitionId * 34646887 == component.definitionId * 34646887) {
	                           return true;
	                        }
	                     }
	                  }
	               }

	               return false;
	            }
	         } else {
	            return false;
	         }
	      }
	   }

   static int selectNextTab(int dummy) {
      // Moves to the next state in LoadingStateManager.states, stays on the last one, and always
      // returns 100.
      int index = LinkedNodeIterator.currentState.index * -2017705825;
      if (index < LoadingStateManager.states.length - 1) {
         LinkedNodeIterator.currentState = LoadingStateManager.states[index + 1];
      }
      return 100;
   }

   static void clearCachedState(int dummy) {
      // Resets the music state to 0 and drops the held song, loader, track index and player
      // references.
      MusicManager.state = 0;
      LoadedSong.song = null;
      EffectLoaderCache.loader = null;
      PendingTrack.index = null;
      MusicOverride.player = null;
   }

   public static int getCounter(int dummy) {
      return FrameCounter.count * -1795614009;
   }

   static void setDisplayMode(int mode, byte dummy) {
      // Stores the mode scaled, resets the cached viewport Y, and then clamps the scroll values
      // against the new settings.
      LightDefinition.totalCount = mode * -1861668749;
      ViewportState.cachedY = -471411789;
      ViewportState.cachedY = -471411789;
      HostNameResolver.clampScrollValues(-930730332);
   }

   // The archive opened in the loading stage that reads progress records.
   static CacheIndex progressRecordIndex;
}
