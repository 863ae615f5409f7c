/*
 * Shows a Swing directory chooser on a thread the constructor starts, and hands the result to
 * other threads through two volatile fields: selectedFile holds the approved directory and
 * dialogDone turns true once the dialog closes. The owner window is Appearance.frame when set,
 * otherwise the first Frame found by walking up the parents of TileResolver.getContainer's result.
 * SaveFileFilter, built on this object, decides which entries are listed. Readers should wait for
 * dialogDone before reading selectedFile, which stays null when the user cancels.
 */
import java.awt.Container;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

public class FileChooserDialog implements Runnable {
	String dialogTitle;
	/**
	 * Written by the dialog code and read by polling threads; null until the user approves a
	 * choice.
	 */
	volatile File selectedFile = null;
	volatile boolean dialogDone = false;
	boolean saveMode;

	boolean getSaveMode(int dummy) {
		return saveMode;
	}

	boolean isSaveMode() {
		return saveMode;
	}

	public File getSelectedFile(int dummy) {
		return selectedFile;
	}

	public boolean getDialogDone(int dummy) {
		return dialogDone;
	}

	public File getSelectedFile() {
		return selectedFile;
	}

	public boolean isDialogDone() {
		return dialogDone;
	}

	/**
	 * Runs the same dialog as run but on the caller's thread; if no frame is found it throws
	 * without setting dialogDone.
	 */
	public void openFileChooser() {
		Container container = TileResolver.getContainer(1271602695);
		Frame frame = null;
		if (Appearance.frame == null) {
			// Stops at the first Frame ancestor; if there is none, frame stays null and the method
			// throws below.
			for (; container != null; container = container.getParent()) {
				if (container instanceof Frame) {
					frame = (Frame) container;
					break;
				}
			}
		} else
			frame = Appearance.frame;
		if (frame == null)
			throw new RuntimeException("");
		JFileChooser chooser = new JFileChooser("");
		chooser.setDialogTitle(dialogTitle);
		chooser.setFileFilter(new SaveFileFilter(this, this));
		// Mode 1 is JFileChooser.DIRECTORIES_ONLY, so only directories can be picked.
		chooser.setFileSelectionMode(1);
		// With accept-all turned off, SaveFileFilter alone decides which entries appear.
		chooser.setAcceptAllFileFilterUsed(false);
		int returnValue = chooser.showOpenDialog(frame);
		// 0 is JFileChooser.APPROVE_OPTION; on cancel or error selectedFile keeps its prior value.
		if (returnValue == 0)
			selectedFile = chooser.getSelectedFile();

		dialogDone = true;
	}

	/**
	 * Same steps and behaviour as openFileChooser, as is promptFile below.
	 */
	public void chooseFile() {
		Container container = TileResolver.getContainer(1405677055);
		Frame frame = null;
		if (Appearance.frame == null) {
			for (; container != null; container = container.getParent()) {
				if (container instanceof Frame) {
					frame = (Frame) container;
					break;
				}
			}
		} else
			frame = Appearance.frame;
		if (frame == null)
			throw new RuntimeException("");
		JFileChooser chooser = new JFileChooser("");
		chooser.setDialogTitle(dialogTitle);
		chooser.setFileFilter(new SaveFileFilter(this, this));
		chooser.setFileSelectionMode(1);
		chooser.setAcceptAllFileFilterUsed(false);
		int returnValue = chooser.showOpenDialog(frame);
		if (returnValue == 0)
			selectedFile = chooser.getSelectedFile();

		dialogDone = true;
	}

	public void promptFile() {
		Container container = TileResolver.getContainer(1641650968);
		Frame frame = null;
		if (Appearance.frame == null) {
			for (; container != null; container = container.getParent()) {
				if (container instanceof Frame) {
					frame = (Frame) container;
					break;
				}
			}
		} else
			frame = Appearance.frame;
		if (frame == null)
			throw new RuntimeException("");
		JFileChooser chooser = new JFileChooser("");
		chooser.setDialogTitle(dialogTitle);
		chooser.setFileFilter(new SaveFileFilter(this, this));
		chooser.setFileSelectionMode(1);
		chooser.setAcceptAllFileFilterUsed(false);
		int returnValue = chooser.showOpenDialog(frame);
		if (returnValue == 0)
			selectedFile = chooser.getSelectedFile();

		dialogDone = true;
	}

	public boolean hasDialogDone() {
		return dialogDone;
	}

	@Override
	public void run() {
		Container container = TileResolver.getContainer(1649933418);
		Frame frame = null;
		if (Appearance.frame == null) {
			for (; container != null; container = container.getParent()) {
				if (container instanceof Frame) {
					frame = (Frame) container;
					break;
				}
			}
		} else
			frame = Appearance.frame;
		if (frame == null) {
			// Set before throwing so a thread waiting on dialogDone still sees the attempt end.
			dialogDone = true;
			throw new RuntimeException("");
		}
		JFileChooser chooser = new JFileChooser("");
		chooser.setDialogTitle(dialogTitle);
		chooser.setFileFilter(new SaveFileFilter(this, this));
		chooser.setFileSelectionMode(1);
		chooser.setAcceptAllFileFilterUsed(false);
		int returnValue = chooser.showOpenDialog(frame);
		if (returnValue == 0)
			selectedFile = chooser.getSelectedFile();

		// Written after selectedFile; since both fields are volatile, a reader that sees
		// dialogDone true also sees the chosen file.
		dialogDone = true;
	}

	public FileChooserDialog(String title, boolean save) {
		dialogTitle = title;
		saveMode = save;
		// The fields are assigned before start, so the new thread sees the title and mode; the
		// dialog opens while the constructor returns.
		new Thread(this).start();
	}

	boolean inSaveMode() {
		return saveMode;
	}

	boolean usesSaveMode() {
		return saveMode;
	}

	boolean saveModeEnabled() {
		return saveMode;
	}

	static final void runScriptOpOne(ScriptState state, int dummy) {
		int op = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		state.runtimeHandler.applyScriptOp(op, -305210676);
	}

	static final void pushStatusFlag(ScriptState state, int dummy) {
		// Pushes 1 when statusSetting's value is 1, else 0.
		state.intStack[(state.stackPointer += 98312473) * -937710807 - 1] = PreferencesHolder.preferences.statusSetting
				.getValue(1831008170) == 1 ? 1 : 0;
	}

	static final void sendPacketWithStrings(ScriptState state, int dummy) {
		int opcode = state.intStack[(state.stackPointer -= 98312473) * -937710807];
		// Pops two strings, twice the one-slot pop step; the opcode was popped just before.
		state.objectStackSize -= -93697366;
		String str1 = (String) state.objectStack[639741949 * state.objectStackSize];
		String str2 = (String) state.objectStack[639741949 * state.objectStackSize + 1];
		// Sends only when both strings are at most 500 characters; otherwise the operands are
		// still consumed and nothing is sent.
		if (str1.length() <= 500 && str2.length() <= 500)
			PacketContext.sendStringPacket(opcode, str1, str2, -715474486);
	}

	static final void setFlagAndReset(ScriptState state, int dummy) {
		// Any popped value other than 1 is stored as 0.
		PreferencesHolder.preferences.setValue(
				PreferencesHolder.preferences.toggleSetting,
				state.intStack[(state.stackPointer -= 98312473) * -937710807] == 1 ? 1 : 0, -2016034682);
		MapIconLoader.saveClientBuffer(-1358477367);
		// Cleared once the preferences have been saved.
		client.saveRequested = false;
	}
}
