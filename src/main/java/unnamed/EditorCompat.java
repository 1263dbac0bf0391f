/*
 * Saves SharedPreferences edits through one shared EditorSaver strategy; saveEditor ignores a null
 * editor and otherwise delegates to that strategy.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

public class EditorCompat {
    /**
     * Fixed to the apply strategy, so saveEditor returns without waiting for the disk write. No
     * success flag reaches the caller; commit's boolean result would also be discarded by the void
     * save.
     */
    static final EditorSaver saver = new ApplyEditorSaver();

    public static void saveEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        saver.save(editor);
    }

    interface EditorSaver {
        void save(SharedPreferences.Editor editor);
    }

    /**
     * 使用 Commit 来保存 Editor
     */
    static class CommitEditorSaver implements EditorSaver {
        @Override
        public void save(SharedPreferences.Editor editor) {
            editor.commit();
        }
    }

    static class ApplyEditorSaver implements EditorSaver {
        @TargetApi(9)
        @Override
        public void save(SharedPreferences.Editor editor) {
            editor.apply();
        }
    }

}
