/*
 * Accepts file names that end with a given extension, for use as a FilenameFilter in directory
 * listings.
 */
package com.selnenia.dsa;

import java.io.File;
import java.io.FilenameFilter;

class FileExtensionFilter implements FilenameFilter {
    private String fileExtension;

    /**
     * Both "xml" and ".xml" are stored as ".xml", so the leading dot is optional.
     */
    public FileExtensionFilter(String fileExtension) {
        if (fileExtension.startsWith(".")) {
            this.fileExtension = fileExtension;
        }
        else {
            this.fileExtension = "." + fileExtension;
        }
    }

    public boolean accept(File file, String fileName) {
        // The match is a case-sensitive suffix test on the name alone; the directory is ignored.
        if (fileName.endsWith(fileExtension)) {
            return true;
        }
        else {
            return false;
        }
    }
}
