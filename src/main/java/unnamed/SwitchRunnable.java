package unnamed;

import com.alvolor.hcframework.screenrecording.ScreenRecordingService;
import com.alvolor.hcframework.utils.Utilities;

import java.io.File;

/**
 * Runs an action chosen by kind; kind 3, saving a screen recording under a name, is the only kind
 * the program uses. Target and argument are cast to the types that case expects, so a mismatched
 * pair fails with ClassCastException only when run, not when built.
 */
public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public SwitchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ScreenRecordingService service = (ScreenRecordingService) target;
                String fileName = (String) argument;
                File recording = service.outputFile;
                // Nothing happens when there is no recording file or it is already gone; a null
                // directory also ends the case without any report.
                if (recording != null && recording.exists()) {
                    try {
                        String directory = ScreenRecordingService.getVideoFileDirectory();
                        if (directory != null) {
                            int copy = 1;
                            File file = new File(directory + File.separator + fileName + ".mp4");
                            // pick the first free "name(n).mp4" when the plain name is taken
                            while (file.exists()) {
                                file = new File(directory + File.separator + fileName + "(" + copy + ").mp4");
                                copy++;
                            }
                            // renameTo leaves service.outputFile naming the old path; what is
                            // left there is deleted only once the saved file exists.
                            boolean renamed = service.outputFile.renameTo(file);
                            if (file.exists()) {
                                service.outputFile.delete();
                            }
                            // A failed rename reports an error; only a moved file is reported
                            // saved, under its new path, and then the service is stopped.
                            if (!renamed) {
                                ScreenRecordingService.sendErrorToUnity("Failed to save file: " + fileName);
                            } else {
                                Utilities.getInstance().UnitySendMessage("HCFrameworkReceiver", "OnScreenRecordingVideoSaved", file.getAbsolutePath());
                                service.stopServiceSafely();
                            }
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                        ScreenRecordingService.sendErrorToUnity(e.getLocalizedMessage());
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ScreenRecordingService.sendErrorToUnity(e.getLocalizedMessage());
                    }
                }
                return;
        }
    }
}
