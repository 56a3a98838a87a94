/*
 * Entry handler that reports added files: it accepts only entries marked as added, updates each
 * accepted entry and fires fileChanged with the file's local location.
 */
package calmelio;

import java.io.File;

class AddResultHandler implements EntryHandler {
    private final EventManager sink;

    public AddResultHandler(EventManager sink) {
        this.sink = sink;
    }

    @Override
    public boolean accept(Entry config) {
        return config.isAdded();
    }

    @Override
    public boolean handleFile(CvsFile file, Entry config,
            FileMapper fileMapper) {
        config.update();
        File local = fileMapper.toFile(file);

        sink.fileChanged(file, local);

        return true;
    }
}
