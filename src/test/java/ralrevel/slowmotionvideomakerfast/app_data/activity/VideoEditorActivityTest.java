/*
 * Walks the editor screen for one generated 3-second clip. The editor starts the video on open and
 * plays it once prepared. It hands the same VideoPath to the filter, music and share screens, and
 * on back it deletes the clip and finishes.
 */
package ralrevel.slowmotionvideomakerfast.app_data.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.VideoView;

import host.media.MediaFigures;
import host.media.TestMedia;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;
import ralrevel.slowmotionvideomakerfast.R;

@RunWith(RobolectricTestRunner.class)
public class VideoEditorActivityTest {

    @Test
    public void editorPlaysAndPassesPathToFilterMusicAndShare() throws Exception {
        File dir = new File(TestMedia.pinExternalStorage(), "editor");
        String path = TestMedia.video(new File(dir, "clip.mp4"), 3, 320, 240).getPath();
        MediaFigures.register(path);
        VideoEditorActivity editor = Robolectric.buildActivity(VideoEditorActivity.class,
                new Intent().putExtra("VideoPath", path)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowVideoView video = shadowOf(editor.videoView);
        assertEquals(path, video.getVideoPath());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The prepared listener is called by hand with a player for the clip, and the editor is
        // expected to start that player.
        MediaPlayer player = MediaFigures.preparedPlayer(editor, path);
        video.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isPlaying());

        // Buttons and target screens are matched by index, so each click's started intent is
        // checked against the same position.
        int[] buttons = {R.id.btnAddFilter, R.id.btnAddMusic, R.id.btnSave};
        Class<?>[] screens = {VideoFilterActivity.class, VideoMusicActivity.class, ShareVideoActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            editor.findViewById(buttons[i]).performClick();
            Intent next = shadowOf(editor).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(path, next.getStringExtra("VideoPath"));
        }

        // Back removes the clip from disk as well as finishing the screen.
        editor.findViewById(R.id.btnBack).performClick();
        assertFalse(new File(path).exists());
        assertTrue(editor.isFinishing());
    }
}
