/*
 * Clears a node by first deleting every listed entry's file from disk and logging each path with
 * its success flag.
 */
package app.cleanup;

import java.util.List;

import app.files.FileEntry;
import app.platform.Logger;

public class DeleteFilesTask extends LayoutNode {
    public DeleteFilesTask(String type) {
        super(type);
    }

    @Override
    public void clear() {
        List<FileEntry> files = getEntries();
        for (FileEntry file : files) {
            boolean deleted = file.getFile().delete();
            Logger.log("IBG-Core", "Delete file: " + file.getFile().getPath() + "," + deleted);
        }
        // Parent clear runs last, after the entries have been read.
        super.clear();
    }
}
