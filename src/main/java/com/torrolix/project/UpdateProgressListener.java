package com.torrolix.project;

import com.torrolix.storage.StorageLocation;

/**
 * For listening to progress through parsing.
 */
public interface UpdateProgressListener {
    /** Called as we start reading files for the project.
     */
    void progressStart();

    /** Called as we're copying each file.
     */
    void progressUpdate(StorageLocation file);

    /** Called as we're done reading all files.
     */
    void progressDone();
}
