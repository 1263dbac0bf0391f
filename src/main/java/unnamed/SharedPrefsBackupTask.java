/*
 * A backup task of type "sp". It copies every .xml file from the app's shared_prefs directory into
 * a temporary folder under spFiles, zips that folder into spFiles/sp.zip, and deletes the
 * temporary folder. It then hands the spFiles directory to BackupRouter, or reports a failure
 * through reportFailure.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * sp 数据备份 任务
 */
public class SharedPrefsBackupTask extends BackupTaskBase {
    @Override
    public String getTypeName() {
        return "sp";
    }

    @Override
    public synchronized boolean runBackup(BackupTask task){
        Context app = AppContextHolder.getInstance().appContext;
        String dirPath = app.getApplicationInfo().dataDir + "/shared_prefs";
        String rootPath = app.getApplicationInfo().dataDir + "/spFiles";
        String configDir = rootPath + File.separator + "/tmp";
        File file = new File(dirPath);

        File target = null;
        boolean success = true;
        // If shared_prefs is missing, success stays true and the temporary folder is still zipped.
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                String fileName = f.getName();
                if (fileName.endsWith(".xml")) {
                    String configFullName = f.getAbsolutePath();
                    boolean flag = SpZipUtils.copyToDir(configFullName, configDir, fileName);
                    // The first failed copy stops the loop, and no zip is made.
                    if (!flag) {
                        success = false;
                        break;
                    }
                }
            }
        }
        if (success) {
            try {
                SpZipUtils.zipDir(configDir, rootPath + File.separator + "sp.zip");
            } catch (Exception ee) {
                ee.printStackTrace();
                success = false;
            }
            if (success) {
                // The temporary folder is deleted only after a successful zip; after a failure it
                // is left behind.
                SpZipUtils.deleteDir(configDir);
                target = new File(rootPath + File.separator + "sp.zip");
            }
        }
        if (target == null){
            reportFailure("sp文件拷贝失败", task);
        }else {
            // The parent of sp.zip, the spFiles directory, is routed and not the zip file itself.
            BackupRouter.Holder.INSTANCE.route(task,target.getParentFile(),"default_sp_file_type");
        }
        return true;
    }

}
