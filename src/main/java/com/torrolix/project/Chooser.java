/*
 * Asks a yes/no question about a source file and its parsed copy, chosen by a question constant.
 */
package com.torrolix.project;

import com.torrolix.storage.StorageLocation;

public interface Chooser
{
    int QUES_TIME_DIFF = 2;
    int QUES_NO_SOURCE_FILE = 3;

    int YES = 0;
    int NO = 1;
    int UNKNOWN = -1;

    boolean choose(int questionType, StorageLocation unparsedFile,
            StorageLocation parsedFile);
}
