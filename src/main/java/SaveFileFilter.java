/*
 * Decides which files a file chooser lists by asking the second dialog for its save mode on each
 * check; accept and acceptsFile run the same test. The label, description and suffix getters
 * return null, and the first dialog reference is only stored.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts only directories while the dialog's save mode is set, otherwise
 * every file.
 *
 * @see FileFilter
 */
public class SaveFileFilter extends FileFilter {
    FileChooserDialog owner;
    FileChooserDialog dialog;

    public String getLabel() {
        return null;
    }

    SaveFileFilter(FileChooserDialog dialogA, FileChooserDialog dialogB) {
        owner = dialogA;
        dialog = dialogB;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public boolean accept(File f) {
        return dialog.getSaveMode(85882288) && f.isDirectory() ? true : !dialog.getSaveMode(461494671);
    }

    public String getSuffix() {
        return null;
    }

    public boolean acceptsFile(File file) {
        return dialog.getSaveMode(-808724848) && file.isDirectory() ? true : !dialog.getSaveMode(-304847187);
    }
}
