/*
 * Task that trims the trimmer's video between the static start and end positions by calling
 * trimVideo on the host activity.
 */
package app.trim.ui;

import app.task.TaskExecutor;

import ralrevel.slowmotionvideomakerfast.app_data.activity.VideoTrimmerActivity;
import ralrevel.slowmotionvideomakerfast.app_data.videotrim.view.K4LVideoTrimmerNew;

public class TrimTask extends TaskExecutor.Task {
    public final K4LVideoTrimmerNew trimmer;

    public TrimTask(K4LVideoTrimmerNew trimmer, String tag, long delayMillis, String key) {
        super(tag, delayMillis, key);
        this.trimmer = trimmer;
    }

  @Override
    public void doWork() {
        try {
            VideoTrimmerActivity trimmerActivity = (VideoTrimmerActivity) this.trimmer.trimHost;
            // Positions are read when the task runs, not when it is created; the host must be a
            // VideoTrimmerActivity.
            trimmerActivity.trimVideo(K4LVideoTrimmerNew.startPosition, (float) K4LVideoTrimmerNew.endPosition, false);
        } catch (Throwable throwable) {
            // An exception would otherwise stay inside the Future created by submit, so it is
            // passed to the default uncaught handler instead.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
