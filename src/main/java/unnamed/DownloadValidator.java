/*
 * Declares a boolean check on a FileDownloadModel and an int lookup by string key.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface DownloadValidator {
    boolean checkModel(FileDownloadModel model);

    int resolveInt(String key, int value);
}
