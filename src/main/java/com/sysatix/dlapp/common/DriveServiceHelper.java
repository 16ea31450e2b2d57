package com.sysatix.dlapp.common;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.AbstractInputStreamContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Google Drive のファイル操作
 *
 * Runs each Drive request on its own single background thread and reports it as a Task. The Drive
 * client only sees the files this app created (drive.file scope).
 */
public class DriveServiceHelper {
    private static final String FILE_FIELDS = "id, name, originalFilename, size, createdTime";

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Drive driveService;

    public DriveServiceHelper(Drive driveService) {
        this.driveService = driveService;
    }

    /**
     * Creates a file named name in the Drive root holding content.
     */
    public Task<File> createFile(String name, AbstractInputStreamContent content) {
        return Tasks.call(executor, () -> {
            File metadata = new File().setName(name).setMimeType(content.getType());
            File file = driveService.files().create(metadata, content).setFields(FILE_FIELDS).execute();
            if (file == null) {
                throw new IOException("Null result when requesting file creation.");
            }
            return file;
        });
    }

    /**
     * Downloads the content of fileId to the local file at localPath, replacing it.
     */
    public Task<Void> readFile(String fileId, String localPath) {
        return Tasks.call(executor, () -> {
            try (OutputStream outputStream = new FileOutputStream(localPath)) {
                driveService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
            }
            return null;
        });
    }

    public Task<Void> deleteFile(String fileId) {
        return Tasks.call(executor, () -> {
            driveService.files().delete(fileId).execute();
            return null;
        });
    }

    /**
     * Lists the app's files in the user's Drive.
     */
    public Task<FileList> queryFiles() {
        return Tasks.call(executor, () ->
                driveService.files().list().setSpaces("drive").setFields("files(" + FILE_FIELDS + ")").execute());
    }
}
