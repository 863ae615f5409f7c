import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The filter of a FileChooserDialog's chooser: with accept-all turned off it alone decides which
 * entries appear, and as the chooser picks directories only, only directories are shown.
 */
class ChooserFileFilter extends FileFilter {
	final FileChooserDialog dialog;
	final FileChooserDialog owner;

	ChooserFileFilter(FileChooserDialog dialog, FileChooserDialog owner) {
		this.dialog = dialog;
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		return file.isDirectory();
	}

	// The chooser shows the dialog's title as the filter's name.
	@Override
	public String getDescription() {
		return this.owner.dialogTitle;
	}
}
